/*
 * Holds an AdMob interstitial for slot type 2. load and each later markNotReady create a fresh
 * InterstitialAd with the next unit id and start loading it, and AdmobInterstitialListener
 * receives its events. show displays the ad only when it has finished loading; otherwise the call
 * does nothing.
 */
package com.telteza.base;

import com.telteza.ads.AdSlot;
import com.google.android.gms.ads.InterstitialAd;

final class AdmobInterstitialAd extends AdSlot {
    final AdmobAdapter adapter;
    private InterstitialAd interstitialAd;

    AdmobInterstitialAd(AdmobAdapter adapter, String idsKey, String unitIdKey) {
        super(adapter, 2, idsKey, unitIdKey);
        this.adapter = adapter;
    }

    @Override
    public final void load() {
        markNotReady();
    }

    @Override
    public final void markNotReady() {
        super.markNotReady();
        this.interstitialAd = new InterstitialAd(App.getInstance().getActivity());
        this.interstitialAd.setAdUnitId(nextUnitId());
        this.interstitialAd.setAdListener(new AdmobInterstitialListener(this));
        this.interstitialAd.loadAd(this.adapter.buildAdRequest());
    }

    @Override
    public final void show(int style, String position) {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
