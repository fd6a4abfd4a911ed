// Stand-in for the AppLovin SDK (not served by any registry here): loads placeholder ads with no
// network. Each load answers on the main looper: adReceived with a new AppLovinAd of the asked
// size, or failedToReceiveAd with the code a test set through setNextLoadError.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinAdService {
    private static final String TAG = "AppLovinStandIn";
    private static final Map<AppLovinAdSize, Integer> nextLoadErrors = new HashMap<>();

    AppLovinAdService() {
    }

    /**
     * Test hook: the next loadNextAd of this size (BANNER: the banner view, INTERSTITIAL: the
     * interstitial) fails with errorCode. One use only.
     */
    public static void setNextLoadError(AppLovinAdSize size, int errorCode) {
        synchronized (nextLoadErrors) {
            nextLoadErrors.put(size, errorCode);
        }
    }

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        final Integer error;
        synchronized (nextLoadErrors) {
            error = nextLoadErrors.remove(size);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    Log.i(TAG, "load " + size + " failed: " + error);
                    listener.failedToReceiveAd(error);
                } else {
                    AppLovinAd ad = new AppLovinAd(size);
                    Log.i(TAG, "loaded " + ad);
                    listener.adReceived(ad);
                }
            }
        });
    }
}
