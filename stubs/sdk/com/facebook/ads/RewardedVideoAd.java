// Stand-in for the Facebook Audience Network SDK (not served by any registry here): a rewarded
// video, loaded as PlaceholderAd says. show() of a loaded ad plays the user watching it to the
// end, posted on the main looper: onLoggingImpression, then (only when a test asked with
// AudienceNetworkAds.setClickOnNextShow) onAdClicked, then onRewardedVideoCompleted and
// onRewardedVideoClosed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlaceholderAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** Answers whether the ad was shown (false when it had not loaded). */
    public boolean show() {
        if (!takeShow("rewarded video")) {
            return false;
        }
        final RewardedVideoAdListener l = listener;
        final boolean click = AudienceNetworkAds.takeClickOnNextShow();
        if (l != null) {
            // All calls are posted back to back here; the SDK reports completion after the video
            // plays through and closing once the user closes it.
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
