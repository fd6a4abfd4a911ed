package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Forwards rewarded video events to the slot and to Ads.onCallback with slot type 3.
 */
final class FacebookRewardedVideoListener
        implements RewardedVideoAdListener {
    final FacebookRewardedVideoAd owner;

    FacebookRewardedVideoListener(FacebookRewardedVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onAdClicked ");
        Ads.onCallback(3, 3, 30);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onAdLoaded ");
        this.owner.onLoaded();
        Ads.onCallback(3, 3, 20);
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        BELog.d(this.owner.getPlacementName() + " onError " + error.getErrorMessage());
        this.owner.scheduleNextLoad();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        BELog.d(this.owner.getPlacementName() + " onLoggingImpression ");
    }

    @Override
    public final void onRewardedVideoClosed() {
        BELog.d(this.owner.getPlacementName() + " onRewardedVideoClosed ");
        // The close is reported 100 ms later on the host handler. The reload is requested right
        // away.
        this.owner.host.handler.postDelayed(new RewardedVideoCloseTask(this), 100L);
        owner.postMarkNotReady();
    }

    @Override
    public final void onRewardedVideoCompleted() {
        BELog.d(this.owner.getPlacementName() + " onRewardedVideoCompleted ");
        // Sent only when the SDK reports the video completed. A close alone does not send it.
        Ads.onCallback(3, 3, 52);
    }
}
