// Stand-in for the Facebook Audience Network SDK (not served by any registry here): rewarded video
// events, delivered on the main looper.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
