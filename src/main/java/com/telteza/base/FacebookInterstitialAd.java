package com.telteza.base;

import com.facebook.ads.InterstitialAd;

/**
 * Interstitial slot of type 2. Both load() and every reset build a fresh InterstitialAd.
 */
final class FacebookInterstitialAd extends com.telteza.ads.AdSlot {
    private InterstitialAd interstitialAd;
    final FacebookAdsAdapter host;

    FacebookInterstitialAd(FacebookAdsAdapter host, String idsKey, String unitIdKey) {
        super(host, 2, idsKey, unitIdKey);
        this.host = host;
    }

    @Override
    public void show(int style, String position) {
        if(interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }

    @Override
    public void load(){
        markNotReady();
    }

    @Override
    public void markNotReady(){
        super.markNotReady();
        // A new ad object per reset, using the slot's next unit id; the old one is destroyed.
        if (interstitialAd != null)
            interstitialAd.destroy();
        interstitialAd = new InterstitialAd(App.getInstance().getActivity(), nextUnitId());
        interstitialAd.setAdListener(new FacebookInterstitialListener(this));
        interstitialAd.loadAd();
    }
}
