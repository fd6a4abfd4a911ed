// Stand-in for the AppLovin SDK (not served by any registry here): the ad sizes the project loads.
package com.applovin.sdk;

public final class AppLovinAdSize {
    /**
     * The real class also defines other sizes, such as MREC and LEADER.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
