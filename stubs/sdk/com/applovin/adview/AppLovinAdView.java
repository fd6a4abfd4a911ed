// Stand-in for the AppLovin SDK (not served by any registry here): a banner view. loadNextAd
// loads a placeholder ad through the ad service (main looper) and renders it as a solid colour
// with a label: adReceived, then adDisplayed (and adHidden for the ad it replaces). A click on the
// rendered ad reports adClicked.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    /**
     * Stored but never called: the placeholder banner opens no full-screen view and never leaves
     * the application.
     */
    private AppLovinAdViewEventListener eventListener;
    private AppLovinAd currentAd;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        this.eventListener = listener;
    }

    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(size,
                new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        render(ad);
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        if (loadListener != null) {
                            loadListener.failedToReceiveAd(errorCode);
                        }
                    }
                });
    }

    private void render(final AppLovinAd ad) {
        AppLovinAd previous = currentAd;
        currentAd = ad;
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText(ad.toString());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0x9c));
        placeholder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.adClicked(ad);
                }
            }
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        if (loadListener != null) {
            loadListener.adReceived(ad);
        }
        if (displayListener != null) {
            if (previous != null) {
                displayListener.adHidden(previous);
            }
            displayListener.adDisplayed(ad);
        }
    }
}
