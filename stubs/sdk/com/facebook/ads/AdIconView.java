// Stand-in for the Facebook Audience Network SDK (not served by any registry here): the view a
// native ad's icon goes into; a plain view group that inflates from XML.
// NativeAd.registerViewForInteraction gives it the ad's colour.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    /**
     * Only the XML constructor; the SDK also offers AdIconView(Context).
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
