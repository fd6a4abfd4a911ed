/*
 * Playback listener for the incentivized video. The start and end of playback are only logged, and
 * the percentage viewed and full-watch flag passed to videoPlaybackEnded are not forwarded.
 */
package com.telteza.base;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.telteza.BELog;

final class AppLovinPlaybackListener implements AppLovinAdVideoPlaybackListener {
    final AppLovinAdsAdapter adapter;

    AppLovinPlaybackListener(AppLovinAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void videoPlaybackBegan(AppLovinAd ad) {
        BELog.d("AdsAdapter_AppLovin video videoPlaybackBegan");
    }

    @Override
    public final void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean
            fullyWatched) {
        BELog.d("AdsAdapter_AppLovin video videoPlaybackEnded");
    }
}
