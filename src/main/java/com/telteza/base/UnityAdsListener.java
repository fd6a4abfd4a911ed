/*
 * Turns Unity Ads playback events into Ads callbacks, using the adapter to map each placement id
 * to its type. Errors and readiness are only logged.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.ads.Ads;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

final class UnityAdsListener implements IUnityAdsListener {
    final UnityAdsAdapter adapter;

    UnityAdsListener(UnityAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onUnityAdsError(UnityAds.UnityAdsError error,
            String errorDescription) {
        // Neither the error nor its description reaches the log.
        BELog.d("unity revideo onRewardedVideoAdFailedToLoad");
    }

    @Override
    public final void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // A completed view sends event 52 before the closing 50, so an ad that is not completed
        // sends only 50.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            Ads.onCallback(5, adapter.getAdType(placementId), 52);
        }

        Ads.onCallback(5, adapter.getAdType(placementId), 50);
    }

    @Override
    public final void onUnityAdsReady(String placementId) {
        BELog.d("unity revideo onUnityAdsReady " + placementId);
    }

    @Override
    public final void onUnityAdsStart(String placementId) {
        BELog.d("unity revideo onRewardedVideoStarted");
        Ads.onCallback(5, adapter.getAdType(placementId), 21);
    }
}
