/*
 * Handles AppLovin incentivized video load results: success notifies the adapter and Ads, and
 * failure retries loadIncentivized after 30 seconds through the adapter's handler.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.telteza.BELog;
import com.telteza.ads.Ads;

final class VideoLoadListener implements AppLovinAdLoadListener {
    final AppLovinAdsAdapter adapter;

    VideoLoadListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adReceived(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin video adReceived");
        // Unlike the interstitial listener, this listener does not store the received ad.
        AppLovinAdsAdapter.onVideoLoaded(adapter);
        Ads.onCallback(4, 3, 20);
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        BELog.d("AdsAdapter_AppLovin video failedToReceiveAd errorCode=" +
                AppLovinAdsAdapter.describeErrorCode(errorCode));
        adapter.handler.postDelayed(new VideoRetryTask(this), 30000);
    }
}
