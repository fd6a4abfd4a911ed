// Stand-in for the Google Mobile Ads SDK (not served by any registry here): an interstitial. A load
// is answered on the main looper (see MobileAds). show() of a loaded ad plays the user's part on
// the main looper: onAdOpened, onAdImpression, then (only when a test asked for it with
// MobileAds.setClickOnNextShow) onAdClicked and onAdLeftApplication, then onAdClosed. An ad is shown once; after show() isLoaded() is false.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int loadGeneration;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final int generation = ++loadGeneration;
        loaded = false;
        // An empty or unset unit id comes back here as error 1 on the listener, whereas the SDK's
        // InterstitialAd.loadAd throws IllegalStateException when no ad unit id was set.
        final int code = MobileAds.takeLoadResult(adUnitId, request);
        MobileAds.post(() -> {
            if (generation != loadGeneration) {
                return;
            }
            if (code == 0) {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(code);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(MobileAds.TAG, "interstitial show() before it loaded: ignored");
            return;
        }
        loaded = false;
        final AdListener l = adListener;
        final boolean click = MobileAds.takeClickOnNextShow();
        Log.d(MobileAds.TAG, "interstitial shown unit=" + adUnitId);
        if (l == null) {
            return;
        }
        MobileAds.post(l::onAdOpened);
        MobileAds.post(l::onAdImpression);
        if (click) {
            MobileAds.post(l::onAdClicked);
            MobileAds.post(l::onAdLeftApplication);
        }
        MobileAds.post(l::onAdClosed);
    }
}
