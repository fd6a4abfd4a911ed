/*
 * Logs the banner view's lifecycle events from AppLovin: opening and closing full screen, leaving
 * the app, and failing to display. Each callback only writes a debug line and changes no adapter
 * state.
 */
package com.telteza.base;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.telteza.BELog;

final class BannerViewEventListener implements AppLovinAdViewEventListener {
    final AppLovinAdsAdapter adapter;

    BannerViewEventListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
        BELog.d("AdsAdapter_AppLovin banner adClosedFullscreen");
    }

    @Override
    public final void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView,
            AppLovinAdViewDisplayErrorCode code) {
        // The display error code is the only detail that reaches the log; the ad and view
        // arguments are ignored.
        BELog.d("AdsAdapter_AppLovin banner adFailedToDisplay error=" + code);
    }

    @Override
    public final void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
        BELog.d("AdsAdapter_AppLovin banner adLeftApplication");
    }

    @Override
    public final void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
        BELog.d("AdsAdapter_AppLovin banner adOpenedFullscreen");
    }
}
