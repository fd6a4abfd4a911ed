// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no network. Every load
// (banner, interstitial, rewarded video, native) is answered on the main looper: it succeeds with a
// placeholder ad, unless the unit id is empty (error 1, invalid request) or a test's own call to one
// of the static hooks below made it fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileAds {
    static final String TAG = "GoogleAdsStandIn";
    /** Error code given for a load without a unit id (the SDK's "invalid request"). */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String initializedAppId;
    private static int nextLoadErrorCode;
    private static int nextLoadErrorCount;
    private static final Map<String, Integer> unitLoadErrors = new HashMap<>();
    private static final List<String> loadedUnitIds = new ArrayList<>();
    private static AdRequest lastAdRequest;
    private static boolean clickOnNextShow;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("MobileAds.initialize needs a context and an app id");
        }
        initializedAppId = appId;
        Log.d(TAG, "initialize appId=" + appId);
    }

    /**
     * Makes a new RewardedVideoAd on every call, unlike the SDK, which hands out one shared
     * instance; here two calls give ads with separate listeners and load state.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    // ---- used by the ad classes of this stand-in (public only for its reward package) ----

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * Records one load request and answers 0 when it succeeds, else the error code it fails with.
     */
    public static synchronized int takeLoadResult(String adUnitId, AdRequest request) {
        loadedUnitIds.add(adUnitId);
        lastAdRequest = request;
        int code = 0;
        if (adUnitId == null || adUnitId.isEmpty()) {
            code = ERROR_CODE_INVALID_REQUEST;
        } else if (unitLoadErrors.containsKey(adUnitId)) {
            code = unitLoadErrors.get(adUnitId);
        } else if (nextLoadErrorCount > 0) {
            nextLoadErrorCount--;
            code = nextLoadErrorCode;
        }
        Log.d(TAG, "load unit=" + adUnitId + (code == 0 ? " -> loaded" : " -> error " + code));
        return code;
    }

    public static synchronized boolean takeClickOnNextShow() {
        boolean c = clickOnNextShow;
        clickOnNextShow = false;
        return c;
    }

    // ---- test hooks (nothing in the project calls these) ----

    /** The next {@code count} loads of any format fail with {@code errorCode} (e.g. 3, no fill). */
    public static synchronized void setNextLoadError(int errorCode, int count) {
        nextLoadErrorCode = errorCode;
        nextLoadErrorCount = Math.max(0, count);
    }

    /** Every load of this unit fails with {@code errorCode} until called again with 0. */
    public static synchronized void setUnitLoadError(String adUnitId, int errorCode) {
        if (errorCode == 0) {
            unitLoadErrors.remove(adUnitId);
        } else {
            unitLoadErrors.put(adUnitId, errorCode);
        }
    }

    /**
     * The user taps the next interstitial or rewarded video shown: onAdClicked and
     * onAdLeftApplication (rewarded: onRewardedVideoAdLeftApplication) are played before it closes.
     */
    public static synchronized void setClickOnNextShow(boolean click) {
        clickOnNextShow = click;
    }

    /** Unit ids of all loads asked for so far, in order, all formats together. */
    public static synchronized List<String> getLoadedUnitIds() {
        return Collections.unmodifiableList(new ArrayList<>(loadedUnitIds));
    }

    /** The request of the latest load of any format, or null. */
    public static synchronized AdRequest getLastAdRequest() {
        return lastAdRequest;
    }

    /** The app id given to {@link #initialize}, or null. */
    public static synchronized String getInitializedAppId() {
        return initializedAppId;
    }

    /** Forgets every hook setting and record above, and the reward set on RewardedVideoAd. */
    public static synchronized void resetForTest() {
        initializedAppId = null;
        nextLoadErrorCode = 0;
        nextLoadErrorCount = 0;
        unitLoadErrors.clear();
        loadedUnitIds.clear();
        lastAdRequest = null;
        clickOnNextShow = false;
        RewardedVideoAd.setRewardForTest("reward", 1);
    }
}
