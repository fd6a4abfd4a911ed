// Stand-in for the Facebook Audience Network SDK (not served by any registry here): a banner size;
// width -1 means the full width of the parent, height is in dp.
package com.facebook.ads;

public final class AdSize {
    /**
     * The SDK also offers BANNER_HEIGHT_90 and RECTANGLE_HEIGHT_250.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
