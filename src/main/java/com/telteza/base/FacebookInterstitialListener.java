package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Forwards interstitial events to the slot and to Ads.onCallback with slot type 2.
 */
final class FacebookInterstitialListener
        implements InterstitialAdListener {
    final FacebookInterstitialAd owner;

    FacebookInterstitialListener(FacebookInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onAdClicked ");
        Ads.onCallback(3, 2, 30);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onAdLoaded ");
        // The slot is marked loaded before the load callback is reported.
        this.owner.onLoaded();
        Ads.onCallback(3, 2, 20);
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        BELog.d(this.owner.getPlacementName() + " onError " + error.getErrorCode() + "-" + error.getErrorMessage());
        // No Ads callback on error. The slot schedules its own retry.
        this.owner.scheduleNextLoad();
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onInterstitialDismissed ");
        Ads.onCallback(3, 2, 50);
        // A dismissed ad cannot be shown again, so a fresh load is queued.
        this.owner.postMarkNotReady();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onInterstitialDisplayed ");
        Ads.onCallback(3, 2, 22);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onLoggingImpression ");
    }
}
