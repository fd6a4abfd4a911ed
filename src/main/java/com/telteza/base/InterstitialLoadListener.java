/*
 * Handles AppLovin interstitial load results: a received ad is stored on the adapter and
 * announced, and a failure schedules another load through the adapter's handler.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.telteza.BELog;
import com.telteza.ads.Ads;

final class InterstitialLoadListener implements AppLovinAdLoadListener {
    final AppLovinAdsAdapter adapter;

    InterstitialLoadListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adReceived(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin interstitial adReceived");
        // The ad is stored before onInterstitialLoaded runs, so the adapter already holds the new
        // ad when it is notified.
        adapter.interstitialAd = ad;
        AppLovinAdsAdapter.onInterstitialLoaded(adapter);
        Ads.onCallback(4, 2, 20);
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        BELog.d("AdsAdapter_AppLovin interstitial failedToReceiveAd errorCode=" +
                AppLovinAdsAdapter.describeErrorCode(errorCode));
        // Retries after 30000 ms (30 s), with no limit on the number of attempts.
        adapter.handler.postDelayed(new InterstitialRetryTask(this), 30000);
    }
}
