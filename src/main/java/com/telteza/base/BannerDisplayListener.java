/*
 * Logs when an AppLovin banner is shown or hidden. Unlike the interstitial display listener, it
 * reports nothing to Ads and starts no reload.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.telteza.BELog;

final class BannerDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinAdsAdapter adapter;

    BannerDisplayListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adDisplayed(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin banner adDisplayed");
    }

    @Override
    public final void adHidden(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin banner adHidden");
    }
}
