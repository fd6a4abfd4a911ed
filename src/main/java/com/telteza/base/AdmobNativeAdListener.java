/*
 * Bridges AdMob's callbacks for one AdmobNativeAd: every event is logged with the slot's placement
 * name, the user-facing ones are forwarded to Ads, and a failed load goes back to the slot for a
 * retry. This listener never calls onLoaded on the slot.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.google.android.gms.ads.AdListener;

/**
 * Reports native events to Ads with 5 as the second argument: 21 opened, 30 clicked, 31 closed.
 * Load success comes from NativeAdLoadedListener, so onAdLoaded here only logs.
 */
final class AdmobNativeAdListener extends AdListener {
    /**
     * The slot whose placement name prefixes the log lines and whose scheduleNextLoad a failure
     * calls.
     */
    final AdmobNativeAd adapter;

    AdmobNativeAdListener(AdmobNativeAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdClicked ");
        BELog.d(stringBuilder.toString());
        // Unlike banner and interstitial, a native click is reported to Ads, while leaving the app
        // is only logged.
        Ads.onCallback(1, 5, 30);
    }

    @Override
    public final void onAdClosed() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdClosed ");
        BELog.d(stringBuilder.toString());
        // Native closing uses 31, not the 50 the interstitial listener sends on close.
        Ads.onCallback(1, 5, 31);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdFailedToLoad errorCode=");
        stringBuilder.append(errorCode);
        BELog.d(stringBuilder.toString());
        // Retry timing is left to the slot, and nativeAd keeps its current value.
        this.adapter.scheduleNextLoad();
    }

    @Override
    public final void onAdImpression() {
        // Impressions are only logged; nothing reaches Ads or the slot.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdImpression ");
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onAdLeftApplication() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdLeftApplication ");
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onAdLoaded() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdLoaded ");
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onAdOpened() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onAdOpened ");
        BELog.d(stringBuilder.toString());
        // 21 is the same opened code the interstitial listener sends, only with 5 in place of 2.
        Ads.onCallback(1, 5, 21);
    }
}
