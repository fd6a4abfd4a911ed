/*
 * Runnable posted to the UI thread by initialize. It sets up the banner, interstitial,
 * incentivized and native ads in that order, each starting its first load.
 */
package com.telteza.base;

final class AppLovinInitTask implements Runnable {
    final AppLovinAdsAdapter adapter;

    AppLovinInitTask(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.initBanner();
        adapter.initInterstitial();
        adapter.initIncentivized();
        adapter.initNative();
    }
}
