/*
 * Hands a loaded unified native ad to its AdmobNativeAd slot and reports the load to the ad
 * framework.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdmobNativeAd adapter;

    NativeAdLoadedListener(AdmobNativeAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.adapter.getPlacementName());
        stringBuilder.append(" onUnifiedNativeAdLoaded ");
        BELog.d(stringBuilder.toString());
        this.adapter.onLoaded();
        Ads.onCallback(1, 5, 20);
        // The ad is stored after onLoaded and the framework callback, so code they run
        // synchronously still sees the previous nativeAd.
        this.adapter.nativeAd = unifiedNativeAd;
    }
}
