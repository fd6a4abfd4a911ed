/*
 * Serves as an AdMob AdListener tied to one AdmobBannerAd: every event is logged with the slot's
 * placement name, and the few that matter call back into the slot or into Ads. A failed load hands
 * retry timing back to the slot, and a successful one marks it loaded.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.google.android.gms.ads.AdListener;

/**
 * Relays banner events to the slot. Only load failure, load success and leaving the app have
 * effects; the rest are only logged.
 */
final class AdmobBannerListener extends AdListener {
    /**
     * The slot whose placement name prefixes each log line and whose onLoaded and scheduleNextLoad
     * this listener drives.
     */
    final AdmobBannerAd banner;

    AdmobBannerListener(AdmobBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdClicked() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.banner.getPlacementName());
        stringBuilder.append(" onAdClicked");
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.banner.getPlacementName());
        stringBuilder.append(" onAdFailedToLoad errorCode=");
        stringBuilder.append(errorCode);
        BELog.d(stringBuilder.toString());
        // Retry timing is left to the slot through scheduleNextLoad.
        this.banner.scheduleNextLoad();
    }

    @Override
    public final void onAdImpression() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.banner.getPlacementName());
        stringBuilder.append(" onAdImpression");
        BELog.d(stringBuilder.toString());
    }

    @Override
    public final void onAdLeftApplication() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.banner.getPlacementName());
        stringBuilder.append(" onAdLeftApplication");
        BELog.d(stringBuilder.toString());
        // Leaving the app is the only banner event reported to Ads.
        Ads.onCallback(1, 1, 30);
    }

    @Override
    public final void onAdLoaded() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.banner.getPlacementName());
        stringBuilder.append(" onAdLoaded");
        BELog.d(stringBuilder.toString());
        // A banner load is not reported to Ads, unlike an interstitial load; only the slot learns
        // of it.
        this.banner.onLoaded();
    }
}
