// Stand-in for the Facebook Audience Network SDK (not served by any registry here): what every ad
// (banner view, interstitial, rewarded video, native) is.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
