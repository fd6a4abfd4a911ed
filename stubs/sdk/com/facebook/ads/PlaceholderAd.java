// Part of the Facebook Audience Network stand-in (not served by any registry here): what the
// interstitial, the rewarded video and the native ad share. loadAd() is answered on the main
// looper (see AudienceNetworkAds), and a newer load makes an older answer void. An ad is shown
// once; after its show isAdLoaded() is false.
package com.facebook.ads;

import android.util.Log;

abstract class PlaceholderAd<L extends AdListener> implements Ad {
    final String placementId;
    L listener;
    boolean loaded;
    private int loadGeneration;

    PlaceholderAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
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
                    onLoaded(listener);
                }
            } else if (listener != null) {
                listener.onError(this, error);
            }
        });
    }

    /** Drops the listener and voids a pending load; the ad is loaded no more. */
    @Override
    public void destroy() {
        ++loadGeneration;
        listener = null;
        loaded = false;
    }

    /** Tells the listener that the load succeeded. */
    void onLoaded(L listener) {
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Uses up the loaded ad for a show; false (and nothing shown) when none had loaded. */
    final boolean takeShow(String kind) {
        if (!loaded) {
            Log.w(AudienceNetworkAds.TAG, kind + " show() before it loaded: ignored");
            return false;
        }
        loaded = false;
        Log.d(AudienceNetworkAds.TAG, kind + " shown placement=" + placementId);
        return true;
    }
}
