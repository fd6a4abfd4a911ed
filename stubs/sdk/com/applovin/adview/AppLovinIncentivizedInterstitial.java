// Stand-in for the AppLovin SDK (not served by any registry here): an incentivized (rewarded)
// video. preload answers on the main looper with a placeholder ad, or with the error a test set
// through setNextPreloadError. show plays the user watching it to the end: adDisplayed,
// videoPlaybackBegan, userRewardVerified (empty reward map: no server set a currency or amount),
// videoPlaybackEnded(100, true), then the user closes it: adHidden. The ad is used up by showing.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public final class AppLovinIncentivizedInterstitial {
    private static final int INCENTIVIZED_NO_AD_PRELOADED = -300;
    private static Integer nextPreloadError;

    private final Context context;
    private AppLovinAd preloaded;

    private AppLovinIncentivizedInterstitial(Context context) {
        this.context = context;
    }

    /** Test hook: the next preload (of any instance) fails with errorCode. One use only. */
    public static synchronized void setNextPreloadError(int errorCode) {
        nextPreloadError = errorCode;
    }

    private static synchronized Integer takeNextPreloadError() {
        Integer error = nextPreloadError;
        nextPreloadError = null;
        return error;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(context);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        final Integer error = takeNextPreloadError();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    Log.i("AppLovinStandIn", "incentivized preload failed: " + error);
                    if (listener != null) {
                        listener.failedToReceiveAd(error);
                    }
                    return;
                }
                // Each successful preload makes a new placeholder ad without fetching anything; a
                // second preload before show replaces the first.
                preloaded = new AppLovinAd(AppLovinAdSize.INTERSTITIAL);
                Log.i("AppLovinStandIn", "incentivized preloaded " + preloaded);
                if (listener != null) {
                    listener.adReceived(preloaded);
                }
            }
        });
    }

    public void show(Context activity, final AppLovinAdRewardListener rewardListener,
            final AppLovinAdVideoPlaybackListener playbackListener,
            final AppLovinAdDisplayListener displayListener,
            AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = preloaded;
        preloaded = null;
        if (ad == null) {
            Log.w("AppLovinStandIn", "incentivized show with no ad preloaded");
            if (rewardListener != null) {
                rewardListener.validationRequestFailed(null, INCENTIVIZED_NO_AD_PRELOADED);
            }
            return;
        }
        FullscreenAdWindow.play(activity, ad, clickListener, new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(ad);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.videoPlaybackEnded(ad, 100.0, true);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
