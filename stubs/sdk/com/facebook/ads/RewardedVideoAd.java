// Stand-in for the Facebook Audience Network SDK (not served by any registry here): a rewarded
// video. loadAd() is answered on the main looper (see AudienceNetworkAds). show() of a loaded ad
// plays the user watching it to the end, posted on the main looper: onLoggingImpression, then
// (only when a test asked with AudienceNetworkAds.setClickOnNextShow) onAdClicked, then
// onRewardedVideoCompleted and onRewardedVideoClosed. An ad is shown once; after show()
// isAdLoaded() is false.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private int loadGeneration;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final int generation = ++loadGeneration;
        loaded = false;
        final AdError error = AudienceNetworkAds.takeLoadResult(placementId);
        AudienceNetworkAds.post(() -> {
            if (generation != loadGeneration) {
                return;
            }
            if (error == null) {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else if (listener != null) {
                listener.onError(this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Answers whether the ad was shown (false when it had not loaded). */
    public boolean show() {
        if (!loaded) {
            Log.w(AudienceNetworkAds.TAG, "rewarded video show() before it loaded: ignored");
            return false;
        }
        loaded = false;
        final RewardedVideoAdListener l = listener;
        final boolean click = AudienceNetworkAds.takeClickOnNextShow();
        Log.d(AudienceNetworkAds.TAG, "rewarded video shown placement=" + placementId);
        if (l != null) {
            AudienceNetworkAds.post(() -> l.onLoggingImpression(this));
            if (click) {
                AudienceNetworkAds.post(() -> l.onAdClicked(this));
            }
            AudienceNetworkAds.post(l::onRewardedVideoCompleted);
            AudienceNetworkAds.post(l::onRewardedVideoClosed);
        }
        return true;
    }
}
