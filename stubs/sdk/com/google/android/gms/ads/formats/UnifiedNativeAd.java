// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a loaded native ad. The
// placeholder's assets are made from its unit id: headline "Ad <unit id>", call to action "Open",
// and an icon of a solid colour picked from the unit id. Clicks on the views bound through
// UnifiedNativeAdView go to the AdListener of the AdLoader that loaded it.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** An image asset of a native ad. */
    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    final String adUnitId;
    AdListener adListener;
    final int colour;
    private final Image icon;

    private UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        float hue = ((adUnitId.hashCode() & 0x7fffffff) % 360);
        this.colour = Color.HSVToColor(new float[]{hue, 0.5f, 0.9f});
        this.icon = new Image(new ColorDrawable(colour));
    }

    /** Used by this stand-in's AdLoader to answer a successful load. */
    public static UnifiedNativeAd createPlaceholder(String adUnitId, AdListener adListener) {
        return new UnifiedNativeAd(adUnitId, adListener);
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    /** Drops the listener, so the views bound to this ad report nothing more. */
    public void destroy() {
        adListener = null;
    }

    /** Placeholder ads carry no video, so there is no controller to hand out. */
    public void getVideoController() {
    }
}
