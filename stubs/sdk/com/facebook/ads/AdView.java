// Stand-in for the Facebook Audience Network SDK (not served by any registry here): a banner view.
// loadAd() is answered on the main looper (see AudienceNetworkAds); a loaded banner shows a grey
// placeholder of the banner height with the placement id as text, then reports an impression.
// Tapping the placeholder reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private int loadGeneration;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final int generation = ++loadGeneration;
        final AdError error = AudienceNetworkAds.takeLoadResult(placementId);
        AudienceNetworkAds.post(() -> {
            if (generation != loadGeneration) {
                return;
            }
            removeAllViews();
            if (error != null) {
                if (listener != null) {
                    listener.onError(this, error);
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int w = adSize.width < 0 ? LayoutParams.MATCH_PARENT : Math.round(adSize.width * density);
            addView(makePlaceholder(), new LayoutParams(w, Math.round(adSize.height * density)));
            if (listener != null) {
                listener.onAdLoaded(this);
                // The impression is reported at once here, whether or not the banner is on screen;
                // the SDK logs one only once the ad is viewable.
                listener.onLoggingImpression(this);
            }
        });
    }

    /** Drops the listener, voids a pending load and removes the placeholder. */
    @Override
    public void destroy() {
        ++loadGeneration;
        listener = null;
        removeAllViews();
    }

    private TextView makePlaceholder() {
        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.LTGRAY);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setText("Ad " + placementId);
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
        return tv;
    }
}
