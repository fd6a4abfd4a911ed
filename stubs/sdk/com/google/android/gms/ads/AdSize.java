// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    final int width;
    final int height;
    private final boolean adaptive;

    private AdSize(int width, int height, boolean adaptive) {
        this.width = width;
        this.height = height;
        this.adaptive = adaptive;
    }

    /**
     * An anchored adaptive banner of the given width (dp). Its height follows the width at the
     * 320x50 ratio, kept between 50 and 90 dp and at most 15% of the current screen height (but
     * never under 50).
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.round(width * 50f / 320f);
        height = Math.max(50, Math.min(90, height));
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.density > 0 && dm.heightPixels > 0) {
                int maxHeight = (int) (dm.heightPixels / dm.density * 0.15f);
                height = Math.max(50, Math.min(height, maxHeight));
            }
        }
        return new AdSize(width, height, true);
    }

    @Override
    public String toString() {
        return width + "x" + height + (adaptive ? "_as" : "");
    }
}
