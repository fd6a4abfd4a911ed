// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a rewarded video. A
// load is answered on the main looper (see MobileAds: failures and records are shared with the
// other formats). show() of a loaded ad plays the user watching it to the end, posted on the main
// looper: onRewardedVideoAdOpened, onRewardedVideoStarted, onRewardedVideoCompleted,
// onRewarded(reward; "reward" x1 unless setRewardForTest changed it), then (only when a test asked
// with MobileAds.setClickOnNextShow) onRewardedVideoAdLeftApplication, then onRewardedVideoAdClosed.
// An ad is shown once; after show() isLoaded() is false. destroy() drops the listener and the ad.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * A final class with a public constructor here; in the SDK RewardedVideoAd is an interface whose
 * single instance comes only from MobileAds.getRewardedVideoAdInstance.
 */
public final class RewardedVideoAd {
    private static final String TAG = "GoogleAdsStandIn";
    private static String rewardType = "reward";
    private static int rewardAmount = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;
    private boolean paused;
    private int loadGeneration;

    /** Made by MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        final int generation = ++loadGeneration;
        loaded = false;
        final int code = MobileAds.takeLoadResult(adUnitId, request);
        main.post(() -> {
            if (generation != loadGeneration) {
                return;
            }
            if (code == 0) {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            } else if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(code);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "rewarded video show() before it loaded: ignored");
            return;
        }
        loaded = false;
        final RewardedVideoAdListener l = listener;
        final boolean click = MobileAds.takeClickOnNextShow();
        final RewardItem reward = currentReward();
        Log.d(TAG, "rewarded video shown unit=" + adUnitId + (paused ? " (activity paused)" : ""));
        if (l == null) {
            return;
        }
        main.post(l::onRewardedVideoAdOpened);
        main.post(l::onRewardedVideoStarted);
        main.post(l::onRewardedVideoCompleted);
        main.post(() -> l.onRewarded(reward));
        if (click) {
            main.post(l::onRewardedVideoAdLeftApplication);
        }
        main.post(l::onRewardedVideoAdClosed);
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
        loadGeneration++;
    }

    private static synchronized RewardItem currentReward() {
        return new RewardItem(rewardType, rewardAmount);
    }

    /** Test hook: the reward the next shown videos give (reset by MobileAds.resetForTest). */
    public static synchronized void setRewardForTest(String type, int amount) {
        rewardType = type;
        rewardAmount = amount;
    }
}
