// Stand-in for the AppLovin SDK (not served by any registry here): a placeholder native ad. It has
// a title and a click target (an example.com page of its own number), no video, and an image URL
// only once precached (a file:// URL of the placeholder image in the app's cache dir).
package com.applovin.nativeAds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class AppLovinNativeAd {
    private static long lastId;

    final long id;
    private final String clickUrl;
    private String imageUrl;
    private boolean impressionTracked;

    AppLovinNativeAd() {
        synchronized (AppLovinNativeAd.class) {
            this.id = ++lastId;
        }
        this.clickUrl = "https://example.com/native-ad/" + id;
    }

    void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return "Native ad " + id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Always null in this stub, while the real SDK gives the video URL of an ad that has one.
     */
    public String getVideoUrl() {
        return null;
    }

    public void trackImpression() {
        if (impressionTracked) {
            Log.w("AppLovinStandIn", "native ad " + id
                    + ": impression already tracked (-702)");
            return;
        }
        impressionTracked = true;
        Log.i("AppLovinStandIn", "native ad " + id + ": impression tracked");
    }

    /** Opens the click target with ACTION_VIEW. */
    public void launchClickTarget(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            Log.i("AppLovinStandIn", "native ad " + id + ": opened " + clickUrl);
        } catch (ActivityNotFoundException e) {
            Log.w("AppLovinStandIn", "native ad " + id + ": nothing opens " + clickUrl);
        }
    }
}
