// Stand-in for the Facebook Audience Network SDK (not served by any registry here): an
// interstitial, loaded as PlaceholderAd says. show() of a loaded ad plays the user's part, posted
// on the main looper: onInterstitialDisplayed, onLoggingImpression, then (only when a test asked
// with AudienceNetworkAds.setClickOnNextShow) onAdClicked, then onInterstitialDismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlaceholderAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Answers whether the ad was shown (false when it had not loaded). */
    public boolean show() {
        if (!takeShow("interstitial")) {
            return false;
        }
        final InterstitialAdListener l = listener;
        final boolean click = AudienceNetworkAds.takeClickOnNextShow();
        if (l != null) {
            // All four calls are posted back to back here; the SDK calls onInterstitialDismissed
            // only when the user closes the full-screen ad.
            AudienceNetworkAds.post(() -> l.onInterstitialDisplayed(this));
            AudienceNetworkAds.post(() -> l.onLoggingImpression(this));
            if (click) {
                AudienceNetworkAds.post(() -> l.onAdClicked(this));
            }
            AudienceNetworkAds.post(() -> l.onInterstitialDismissed(this));
        }
        return true;
    }
}
