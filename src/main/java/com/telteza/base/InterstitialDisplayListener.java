/*
 * Reports AppLovin interstitial show and hide events to Ads. After an interstitial is hidden, it
 * asks the adapter to load the next one.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.telteza.BELog;
import com.telteza.ads.Ads;

final class InterstitialDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinAdsAdapter adapter;

    InterstitialDisplayListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adDisplayed(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin interstitial adDisplayed");
        Ads.onCallback(4, 2, 21);
    }

    @Override
    public final void adHidden(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin interstitial adHidden");
        Ads.onCallback(4, 2, 50);
        adapter.loadInterstitial();
    }
}
