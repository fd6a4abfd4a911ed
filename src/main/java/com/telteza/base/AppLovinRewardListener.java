/*
 * Reward listener for the incentivized video, passed in by showIncentivized. Of its five outcomes,
 * only a verified reward is forwarded to Ads, as onCallback(4, 3, 52). Declines, quota limits,
 * rejected rewards and failed validation requests are only logged, and the validation log line
 * includes the response code.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.telteza.BELog;
import com.telteza.ads.Ads;

import java.util.Map;

final class AppLovinRewardListener implements AppLovinAdRewardListener {
    final AppLovinAdsAdapter adapter;

    AppLovinRewardListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        BELog.d("AdsAdapter_AppLovin video userDeclinedToViewAd");
    }

    @Override
    public final void userOverQuota(AppLovinAd appLovinAd, Map map) {
        BELog.d("AdsAdapter_AppLovin video userOverQuota");
    }

    @Override
    public final void userRewardRejected(AppLovinAd appLovinAd, Map map) {
        BELog.d("AdsAdapter_AppLovin video userRewardRejected");
    }

    @Override
    public final void userRewardVerified(AppLovinAd appLovinAd, Map map) {
        BELog.d("AdsAdapter_AppLovin video userRewardVerified");
        Ads.onCallback(4, 3, 52);
    }

    @Override
    public final void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
        BELog.d("AdsAdapter_AppLovin video validationRequestFailed code: " + responseCode);
    }
}
