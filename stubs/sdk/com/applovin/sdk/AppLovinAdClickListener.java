// Stand-in for the AppLovin SDK (not served by any registry here): the user clicked an ad.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
