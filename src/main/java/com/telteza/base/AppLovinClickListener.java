/*
 * Click listener handed to the incentivized video's show call by
 * AppLovinAdsAdapter.showIncentivized; a click is only logged.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.telteza.BELog;

final class AppLovinClickListener implements AppLovinAdClickListener {
    final AppLovinAdsAdapter adapter;

    AppLovinClickListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adClicked(AppLovinAd appLovinAd) {
        BELog.d("AdsAdapter_AppLovin video adClicked");
    }
}
