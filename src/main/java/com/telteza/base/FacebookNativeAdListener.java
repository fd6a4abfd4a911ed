package com.telteza.base;

import com.telteza.BELog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Load callbacks for the native slot. It reports nothing to Ads.
 */
final class FacebookNativeAdListener
        implements NativeAdListener {
    final FacebookNativeAd owner;

    FacebookNativeAdListener(FacebookNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " ad clicked!");
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " ad onAdLoaded");
        // onLoaded runs before nativeAd is set, so isReady is still false at that moment.
        this.owner.onLoaded();
        try {
            // A failed cast is only logged and leaves nativeAd unchanged.
            this.owner.nativeAd = ((NativeAd) ad);
            return;
        } catch (Exception e) {
            BELog.e("", e);
        }
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        BELog.d(this.owner.getPlacementName() + " ad onError " + error.getErrorCode() + "-" + error.getErrorMessage());
        this.owner.scheduleNextLoad();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " ad impression logged!");
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " ad finished downloading all assets.");
    }
}
