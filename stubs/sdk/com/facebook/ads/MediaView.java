// Stand-in for the Facebook Audience Network SDK (not served by any registry here): the view a
// native ad's main image goes into; a plain view group that inflates from XML.
// NativeAd.registerViewForInteraction fills it with the ad's colour and title.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * Only the XML constructor; the SDK also offers MediaView(Context).
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
