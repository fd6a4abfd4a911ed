package com.telteza.base;

import com.telteza.ads.Ads;

/**
 * Posted from onRewardedVideoClosed to send the close callback after the delay.
 */
final class RewardedVideoCloseTask
        implements Runnable {
    final FacebookRewardedVideoListener listener;

    RewardedVideoCloseTask(FacebookRewardedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Ads.onCallback(3, 3, 50);
    }
}
