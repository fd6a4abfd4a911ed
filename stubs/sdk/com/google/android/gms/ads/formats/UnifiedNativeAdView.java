// Stand-in for the Google Mobile Ads SDK (not served by any registry here): the root view of a
// native ad layout; a plain view group that inflates from XML. setNativeAd fills the media view
// with the ad's colour and headline, reports an impression (posted on the main looper), and makes
// the headline, call-to-action and icon views clickable: a tap plays onAdClicked, onAdOpened and
// onAdLeftApplication on the ad's AdListener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View callToActionView;
    private View iconView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        this.nativeAd = ad;
        if (mediaView != null) {
            mediaView.removeAllViews();
            if (ad != null) {
                TextView tv = new TextView(getContext());
                tv.setBackgroundColor(ad.colour);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                tv.setText(ad.getHeadline());
                mediaView.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        View.OnClickListener click = ad == null ? null : v -> {
            if (nativeAd != null && nativeAd.adListener != null) {
                nativeAd.adListener.onAdClicked();
                nativeAd.adListener.onAdOpened();
                nativeAd.adListener.onAdLeftApplication();
            }
        };
        for (View v : new View[]{headlineView, callToActionView, iconView}) {
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
        if (ad != null && ad.adListener != null) {
            // The impression is posted as soon as the ad is set, even if the view is never
            // attached or visible; the SDK counts it only once the ad is on screen.
            new Handler(Looper.getMainLooper()).post(ad.adListener::onAdImpression);
        }
    }
}
