/*
 * Connects Unity Ads to the app's AdNetwork interface for placement types 2 and 3, mapped to the
 * placements "video" and "rewardedVideo". onCreate(BEApplication) reads the app id from Ads
 * properties and reports whether the network can be used. initialize then starts the SDK on the UI
 * thread, and showAd plays a placement only when Unity says it is ready. UnityAdsListener reports
 * events back and uses getAdType to turn placement names into type numbers.
 */
package com.telteza.base;

import android.os.Handler;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.ads.AdNetwork;
import com.telteza.ads.Ads;
import com.unity3d.ads.UnityAds;

public class UnityAdsAdapter implements AdNetwork {
    /**
     * Any non-null value turns on Unity debug mode in initialize.
     */
    private static String debugConfig;
    private String appId;
    private Handler handler;
    private String videoPlacement;
    private String rewardedPlacement;

    public UnityAdsAdapter() {
        this.handler = new Handler();
        this.videoPlacement = "video";
        this.rewardedPlacement = "rewardedVideo";
    }

    /**
     * "rewardedVideo" gives 3; any other id, including an unknown one, gives 2.
     */
    final int getAdType(String placementId) {
        return rewardedPlacement.equals(placementId) ? 3 : 2;
    }

    final void initUnity() {
        // Initialization is skipped when onCreate found no app id.
        if (appId == null || appId.length() == 0) {
            return;
        }

        UnityAds.initialize(App.getInstance().getActivity(), appId, new UnityAdsListener(this));
    }

    @Override
    public void hideAd(int placementType) {
    }

    @Override
    public void initialize() {
        BELog.d("unity init " + appId);

        // Debug mode is set before the SDK is initialized on the UI thread.
        if (debugConfig != null) {
            UnityAds.setDebugMode(true);
        }

        App.getInstance().getActivity().runOnUiThread(new UnityInitTask(this));
    }

    @Override
    public boolean isAvailable(int placementType) {
        switch (placementType) {
        case 2:
        case 3:
            break;
        default:
            return false;
        }

        // Types 2 and 3 count as available whenever an app id is configured, whether or not an ad
        // has loaded.
        return appId != null && appId.length() > 0;
    }

    @Override
    public boolean isReady(int placementType) {
        String placementId = null;

        // Any type other than 2 or 3 is never ready, so the SDK is not asked.
        switch (placementType) {
        case 2:
            placementId = videoPlacement;
            break;
        case 3:
            placementId = rewardedPlacement;
            break;
        default:
            return false;
        }

        return UnityAds.isReady(placementId);
    }

    @Override
    public void onCreate(BEActivity activity) {
    }

    @Override
    public boolean onCreate(BEApplication application) {
        try {
            // Throws ClassNotFoundException when the Unity SDK is absent, and the catch turns that
            // into false.
            Class.forName("com.unity3d.ads.UnityAds");

            appId = Ads.getProperty("uadAppId");

            // An empty id is turned into an exception so both failures share the same path that
            // logs and returns false.
            if (appId.length() == 0) {
                throw new Exception("wrong config");
            }

            BELog.d("AdsAdapter_Unity create appId=" + appId);
            return true;
        } catch (Exception e) {
            BELog.w("AdsAdapter_Unity create err: " + e.toString());
            return false;
        }
    }

    @Override
    public void showAd(int placementType, int adType, String positionId) {
        // Types other than 2 and 3 are ignored, and an ad that is not ready is silently not shown.
        switch (placementType) {
        case 2:
            try {
                if (UnityAds.isReady(videoPlacement)) {
                    UnityAds.show(App.getInstance().getActivity(), videoPlacement);
                }
            } catch (Exception e) {
                BELog.e("", e);
            }
            break;
        case 3:
            try {
                if (UnityAds.isReady(rewardedPlacement)) {
                    UnityAds.show(App.getInstance().getActivity(), rewardedPlacement);
                }
            } catch (Exception e) {
                BELog.e("", e);
            }
        }
    }
}
