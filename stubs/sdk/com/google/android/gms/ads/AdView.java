// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner view. A load
// is answered on the main looper (see MobileAds); a loaded banner shows a grey placeholder of its
// ad size with the unit id as text. Tapping the placeholder plays a click: onAdClicked, then
// onAdOpened and onAdLeftApplication.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private int loadGeneration;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final int generation = ++loadGeneration;
        final String unit = adUnitId;
        int code = MobileAds.takeLoadResult(unit, request);
        // A missing size ends in onAdFailedToLoad with ERROR_CODE_INVALID_REQUEST, where the SDK's
        // AdView throws IllegalStateException when the size or unit id was not set before loadAd.
        if (code == 0 && adSize == null) {
            code = MobileAds.ERROR_CODE_INVALID_REQUEST;
        }
        final int result = code;
        MobileAds.post(() -> {
            if (generation != loadGeneration) {
                return; // a newer load replaced this one
            }
            removeAllViews();
            if (result != 0) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(result);
                }
                return;
            }
            addView(makePlaceholder(unit), new LayoutParams(dp(adSize.width), dp(adSize.height), Gravity.CENTER));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    /** Drops the listener, voids a pending load and removes the placeholder. */
    public void destroy() {
        ++loadGeneration;
        adListener = null;
        removeAllViews();
    }

    private TextView makePlaceholder(String unit) {
        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.LTGRAY);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setText("Ad " + unit);
        tv.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdLeftApplication();
            }
        });
        return tv;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
