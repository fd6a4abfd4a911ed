/*
 * Click handler set on the native ad layout by addNativeAdToLayout; a tap opens the ad's click
 * target from the current activity.
 */
package com.telteza.base;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

final class NativeAdClickListener implements View.OnClickListener {
    final AppLovinAdsAdapter adapter;
    final AppLovinNativeAd nativeAd;

    NativeAdClickListener(AppLovinAdsAdapter adapter, AppLovinNativeAd nativeAd) {
        this.adapter = adapter;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View v) {
        nativeAd.launchClickTarget(App.getInstance().getActivity());
    }
}
