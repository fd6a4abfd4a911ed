// Stand-in for the Google Mobile Ads SDK (not served by any registry here): the view a native ad's
// main image goes into; a plain view group that inflates from XML. UnifiedNativeAdView.setNativeAd
// fills it with the placeholder ad's colour and headline.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
