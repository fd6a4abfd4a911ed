/*
 * Wraps the AdMob rewarded video object for slot type 3. load fetches the shared RewardedVideoAd
 * instance and attaches RewardedVideoListener. After that, each markNotReady requests a video with
 * the next unit id, and show plays the video only once it has loaded.
 */
package com.telteza.base;

import com.telteza.ads.AdSlot;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

final class AdmobRewardedAd extends AdSlot {
    final AdmobAdapter adapter;
    RewardedVideoAd rewardedAd;

    AdmobRewardedAd(AdmobAdapter adapter, String idsKey, String unitIdKey) {
        super(adapter, 3, idsKey, unitIdKey);
        this.adapter = adapter;
    }

    @Override
    public final void load() {
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(App.getInstance().getActivity());
        this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoListener(this));
        markNotReady();
    }

    @Override
    public final void markNotReady() {
        super.markNotReady();
        this.rewardedAd.loadAd(nextUnitId(), this.adapter.buildAdRequest());
    }

    @Override
    public final void show(int style, String position) {
        if (this.rewardedAd != null && this.rewardedAd.isLoaded()) {
            this.rewardedAd.show();
        }
    }
}
