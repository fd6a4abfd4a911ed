// Stand-in for the AppLovin SDK (not served by any registry here): a placeholder ad, numbered in
// the order ads are made, of the size it was loaded for. Nothing is fetched.
package com.applovin.sdk;

/**
 * A class with a public constructor here, while the real AppLovinAd is an interface that the SDK
 * implements.
 */
public class AppLovinAd {
    private static long lastId;

    private final long id;
    private final AppLovinAdSize size;

    /** Made by the stand-in's loads (ad service, incentivized preload), never by the project. */
    public AppLovinAd(AppLovinAdSize size) {
        synchronized (AppLovinAd.class) {
            this.id = ++lastId;
        }
        this.size = size;
    }

    @Override
    public String toString() {
        return "AppLovinAd#" + id + "(" + size + ")";
    }
}
