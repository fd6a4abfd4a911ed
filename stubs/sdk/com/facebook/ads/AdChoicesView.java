// Stand-in for the Facebook Audience Network SDK (not served by any registry here): the small
// "AdChoices" label shown with a native ad; a plain view group.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdChoicesView extends LinearLayout {
    /** A label for this ad; the placeholder label never expands, whatever {@code expandable} says. */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        // A plain grey label; unlike the SDK's, tapping it opens nothing.
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextColor(Color.GRAY);
        label.setTextSize(10f);
        addView(label);
    }
}
