/*
 * Receives the result of the one-ad request made by loadNativeAds. On failure it posts
 * NativeAdReloadTask after 30 seconds. On success it precaches the first ad through the same
 * service that loaded it, leaving NativeAdPrecacheListener to store the ad.
 */
package com.telteza.base;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.telteza.BELog;

import java.util.List;

final class NativeAdLoadListener implements AppLovinNativeAdLoadListener {
    final AppLovinAdsAdapter adapter;
    final AppLovinNativeAdService service;

    NativeAdLoadListener(AppLovinAdsAdapter adapter, AppLovinNativeAdService service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public final void onNativeAdsFailedToLoad(int errorCode) {
        BELog.d("AdsAdapter_AppLovin native onNativeAdsFailedToLoad errorCode=" + AppLovinAdsAdapter
                .describeErrorCode(errorCode));
        adapter.handler.postDelayed(new NativeAdReloadTask(this), 30000);
    }

    @Override
    public final void onNativeAdsLoaded(List nativeAds) {
        BELog.d("AdsAdapter_AppLovin native onNativeAdsLoaded " + nativeAds.size());
        // A null or empty list stores nothing and posts no retry, so the native load chain stops
        // until something calls loadNativeAds again.
        if (nativeAds != null && nativeAds.size() > 0) {
            AppLovinNativeAd ad = (AppLovinNativeAd) nativeAds.get(0);
            service.precacheResources(ad, new NativeAdPrecacheListener(this));
        }
    }
}
