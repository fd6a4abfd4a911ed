// Stand-in for the Google Mobile Ads SDK's AdMob adapter (not served by any registry here): only
// its class is used, as the key of the network extras bundle in an AdRequest
// (AdRequest.getNetworkExtrasBundle(AdMobAdapter.class) reads it back).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
