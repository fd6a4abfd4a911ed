/*
 * Links an AdmobInterstitialAd to AdMob's callbacks: each event is logged under the slot's
 * placement name, load results go back to the slot, and the user-visible ones are reported to Ads.
 * The slot's cycle runs load, onLoaded, show, close and then postMarkNotReady, while a failure
 * only schedules another attempt.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.google.android.gms.ads.AdListener;

/**
 * Reports interstitial events to Ads with 2 as the second argument. The third is 20 for loaded, 21
 * opened, 30 left app and 50 closed.
 */
final class AdmobInterstitialListener extends AdListener {
    /**
     * The slot this listener serves; its placement name tags every log line.
     */
    final AdmobInterstitialAd adapter;

    AdmobInterstitialListener(AdmobInterstitialAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        // A click is only logged; Ads hears of the user only through the opened, left-app and
        // closed codes.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdClicked ");
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onAdClosed() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdClosed ");
        BELog.d(stringBuilder.toString());
        // Ads gets the closed code 50 before postMarkNotReady is called.
        Ads.onCallback(1, 2, 50);
        // A shown interstitial cannot be shown again, so the slot is reset after closing.
        this.adapter.postMarkNotReady();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdFailedToLoad errorCode=");
        stringBuilder.append(errorCode);
        BELog.d(stringBuilder.toString());
        // A failed load sends nothing to Ads; the slot alone decides when to try again.
        this.adapter.scheduleNextLoad();
    }

    @Override
    public final void onAdLeftApplication() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdLeftApplication ");
        BELog.d(stringBuilder.toString());
        Ads.onCallback(1, 2, 30);
    }

    @Override
    public final void onAdLoaded() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdLoaded ");
        BELog.d(stringBuilder.toString());
        // onLoaded runs before Ads is notified, so the slot is already marked loaded when the
        // callback arrives.
        this.adapter.onLoaded();
        Ads.onCallback(1, 2, 20);
    }

    @Override
    public final void onAdOpened() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdOpened ");
        BELog.d(stringBuilder.toString());
        Ads.onCallback(1, 2, 21);
    }
}
