/*
 * Logs clicks on AppLovin interstitials; it sends no event to Ads and never reads the stored
 * adapter.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.telteza.BELog;

final class InterstitialClickListener implements AppLovinAdClickListener {
    final AppLovinAdsAdapter adapter;

    InterstitialClickListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adClicked(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin interstitial adClicked");
    }
}
