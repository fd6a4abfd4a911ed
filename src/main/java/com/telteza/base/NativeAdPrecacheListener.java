/*
 * Handles precaching of the native ad chosen by NativeAdLoadListener. Only a successful image
 * precache publishes the ad, by setting adapter.nativeAd, which makes isReady(5) true while no
 * native view is shown. A finished video precache is only logged. An image or video failure posts
 * a retry 30 seconds later that restarts from loadNativeAds.
 */
package com.telteza.base;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.telteza.BELog;

final class NativeAdPrecacheListener implements AppLovinNativeAdPrecacheListener {
    final NativeAdLoadListener parent;

    NativeAdPrecacheListener(NativeAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode) {
        BELog.d("AdsAdapter_AppLovin native onNativeAdImagePrecachingFailed errorCode=" + AppLovinAdsAdapter
                .describeErrorCode(errorCode));
        parent.adapter.handler.postDelayed(new NativeAdImageRetryTask(this), 30000);
    }

    @Override
    public final void onNativeAdImagesPrecached(AppLovinNativeAd ad) {
        BELog.d("AdsAdapter_AppLovin native onNativeAdImagesPrecached");
        // Stored as soon as the images are cached. The video callbacks never clear this field, so
        // a later video failure leaves the ad in place while a new request runs.
        parent.adapter.nativeAd = ad;
        BELog.d("AdsAdapter_AppLovin native title=" + parent.adapter.nativeAd.getTitle() + " " +
                "image=" + parent.adapter.nativeAd.getImageUrl() + " " +
                "video=" + parent.adapter.nativeAd.getVideoUrl());
    }

    @Override
    public final void onNativeAdVideoPrecachingFailed(AppLovinNativeAd ad, int errorCode) {
        BELog.d("AdsAdapter_AppLovin native onNativeAdVideoPrecachingFailed errorCode=" + AppLovinAdsAdapter
                .describeErrorCode(errorCode));
        parent.adapter.handler.postDelayed(new NativeAdVideoRetryTask(this), 30000);
    }

    @Override
    public final void onNativeAdVideoPreceached(AppLovinNativeAd ad) {
        BELog.d("AdsAdapter_AppLovin native onNativeAdVideoPreceached");
    }
}
