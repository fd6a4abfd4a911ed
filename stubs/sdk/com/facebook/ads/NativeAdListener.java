// Stand-in for the Facebook Audience Network SDK (not served by any registry here): native ad
// events, delivered on the main looper.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
