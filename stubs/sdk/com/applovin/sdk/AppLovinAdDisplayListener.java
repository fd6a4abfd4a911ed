// Stand-in for the AppLovin SDK (not served by any registry here): an ad came on / went off screen.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
