// Stand-in for the Facebook Audience Network SDK (not served by any registry here): a native ad,
// loaded as PlaceholderAd says, answering onMediaDownloaded then onAdLoaded. The placeholder's
// assets are made from its placement id: advertiser "Advertiser <placement id>", body
// "Placeholder ad", social context "Sponsored", call to action "Open", and a solid colour picked
// from the placement id for the media and icon views.
// registerViewForInteraction fills the media and icon views, reports an impression (posted), and
// makes the clickable views report onAdClicked when tapped; unregisterView undoes the clicks.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends PlaceholderAd<NativeAdListener> {
    private final int colour;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(placementId);
        float hue = placementId == null ? 0f : ((placementId.hashCode() & 0x7fffffff) % 360);
        this.colour = Color.HSVToColor(new float[]{hue, 0.5f, 0.9f});
    }

    @Override
    void onLoaded(NativeAdListener listener) {
        listener.onMediaDownloaded(this);
        listener.onAdLoaded(this);
    }

    public String getAdvertiserName() {
        return loaded ? "Advertiser " + placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Placeholder ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickable) {
        if (!loaded) {
            Log.w(AudienceNetworkAds.TAG, "registerViewForInteraction on an ad that is not loaded: ignored");
            return;
        }
        unregisterView();
        if (mediaView != null) {
            mediaView.removeAllViews();
            // The SDK puts the ad's downloaded image or video here; this stub draws a coloured box
            // with the advertiser name.
            TextView tv = new TextView(mediaView.getContext());
            tv.setBackgroundColor(colour);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(getAdvertiserName());
            mediaView.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (iconView != null) {
            iconView.setBackgroundColor(colour);
        }
        if (clickable != null) {
            for (View v : clickable) {
                if (v != null) {
                    v.setOnClickListener(c -> {
                        if (listener != null) {
                            listener.onAdClicked(this);
                        }
                    });
                    clickableViews.add(v);
                }
            }
        }
        final NativeAdListener l = listener;
        if (l != null) {
            // Posted at once here; the SDK logs a native impression only once the registered view
            // is actually on screen.
            AudienceNetworkAds.post(() -> l.onLoggingImpression(this));
        }
    }

    public void unregisterView() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
            v.setClickable(false);
        }
        clickableViews.clear();
    }
}
