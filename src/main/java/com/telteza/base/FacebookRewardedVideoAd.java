package com.telteza.base;

import com.facebook.ads.RewardedVideoAd;

/**
 * Rewarded video slot of type 3. Each reset builds a new RewardedVideoAd with the next unit id.
 */
final class FacebookRewardedVideoAd extends com.telteza.ads.AdSlot {

    private RewardedVideoAd rewardedVideoAd;
    final FacebookAdsAdapter host;

    FacebookRewardedVideoAd(FacebookAdsAdapter host, String idsKey, String unitIdKey) {
        super(host, 3, idsKey, unitIdKey);
        this.host = host;
    }

    @Override
    public void show(int style, String position) {
        // Does nothing when no ad has finished loading, and no callback is sent.
        if(rewardedVideoAd != null && rewardedVideoAd.isAdLoaded())
            rewardedVideoAd.show();
    }

    @Override
    public void load(){
        markNotReady();
    }

    @Override
    public void markNotReady(){
        super.markNotReady();
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy();
        rewardedVideoAd = new RewardedVideoAd(App.getInstance().getActivity(), nextUnitId());
        rewardedVideoAd.setAdListener(new FacebookRewardedVideoListener(this));
        rewardedVideoAd.loadAd();
    }
}
