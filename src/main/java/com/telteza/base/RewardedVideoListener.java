/*
 * Forwards Google Mobile Ads rewarded video events for an AdmobRewardedAd placement to
 * Ads.onCallback and keeps that ad's load state. Opening, starting, leaving the app, earning the
 * reward and closing each send a callback with first argument 1, using codes 21, 22, 30, 52 and
 * 50; completion is only logged. A successful load calls onLoaded, a failed load asks the ad to
 * schedule another load, and closing marks the ad not ready.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class RewardedVideoListener implements RewardedVideoAdListener {
    final AdmobRewardedAd adapter;

    RewardedVideoListener(AdmobRewardedAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewarded(RewardItem item) {
        // The reward type and amount appear only in this log line; the callback below carries
        // neither.
        BELog.d(adapter.getPlacementName() + " onRewarded! currency: " + item.getType() + "  amount: " +
                item.getAmount());
        Ads.onCallback(1, 3, 52);
    }

    @Override
    public void onRewardedVideoStarted() {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoStarted");
        Ads.onCallback(1, 3, 22);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoAdClosed");
        Ads.onCallback(1, 3, 50);
        adapter.markNotReady();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoAdFailedToLoad errorCode=" + errorCode);
        adapter.scheduleNextLoad();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoAdLeftApplication");
        Ads.onCallback(1, 3, 30);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoAdLoaded");
        adapter.onLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoAdOpened");
        Ads.onCallback(1, 3, 21);
    }

    @Override
    public void onRewardedVideoCompleted() {
        BELog.d(adapter.getPlacementName() + " onRewardedVideoCompleted");
    }
}
