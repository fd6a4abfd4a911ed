/*
 * Display listener for the incentivized video. It reports showing and closing to Ads.onCallback
 * with codes 21 and 50, and on close starts a new preload.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.telteza.BELog;
import com.telteza.ads.Ads;

final class AppLovinDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinAdsAdapter adapter;

    AppLovinDisplayListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adDisplayed(AppLovinAd appLovinAd) {
        BELog.d("AdsAdapter_AppLovin video adDisplayed");
        Ads.onCallback(4, 3, 21);
    }

    @Override
    public final void adHidden(AppLovinAd appLovinAd) {
        BELog.d("AdsAdapter_AppLovin video adHidden");
        Ads.onCallback(4, 3, 50);
        // Reloading resets incentivizedReady, so isReady(3) stays false until the next preload
        // finishes.
        adapter.loadIncentivized();
    }
}
