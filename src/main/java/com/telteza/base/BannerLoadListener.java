/*
 * Load listener attached to the banner view. A received ad marks the banner ready. A failure logs
 * the described error code and posts BannerRetryTask to the adapter's handler after 30 seconds, so
 * loading is retried after every failure.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.telteza.BELog;

final class BannerLoadListener implements AppLovinAdLoadListener {
    final AppLovinAdsAdapter adapter;

    BannerLoadListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd) {
        BELog.d("AdsAdapter_AppLovin banner adReceived");
        adapter.bannerReady = true;
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        BELog.d("AdsAdapter_AppLovin banner failedToReceiveAd errorCode=" + AppLovinAdsAdapter
                .describeErrorCode(errorCode));
        adapter.handler.postDelayed(new BannerRetryTask(this), 30000);
    }
}
