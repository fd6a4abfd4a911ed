/*
 * Banner slot (display type 1) held in a FrameLayout inside a full-screen RelativeLayout added
 * over the activity's content. createBanner must run before show or hide, since it creates the
 * views and reads the notch insets they use. show treats its style argument as the position: 1
 * moves the banner to the top and any other value to the bottom. hide only makes the banner
 * invisible.
 */
package com.telteza.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telteza.BELog;
import com.telteza.base.App;
import com.telteza.base.Device;

public abstract class BannerAd extends AdSlot {
    protected FrameLayout bannerView;         // view slot
    protected RelativeLayout container;            // full-screen layout holding the banner
    protected RelativeLayout.LayoutParams layoutParams;  // params for the banner view
    /**
     * Notch insets from Device.getNotchParams; entries 0 and 1 are applied as top and bottom
     * margins in portrait.
     */
    private int[] notchParams = null;

    protected int position;    // 1: banner at top, otherwise at bottom

    protected BannerAd(AdProvider provider, String idsKey, String unitIdKey) {
        super(provider, 1, idsKey, unitIdKey);
        // Starts at 2 (bottom), matching the ALIGN_PARENT_BOTTOM rule set in createBanner.
        this.position = 2;
    }

    private void setBannerVisible(boolean isVisible, int newPosition) {
        if (isVisible) {
            this.bannerView.setVisibility(View.VISIBLE);
            // New params are built so the previous top or bottom alignment rule does not linger;
            // width and height are carried over.
            if (this.position != newPosition) {
                this.position = newPosition;

                this.layoutParams = new RelativeLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height);
                this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                if (Device.isScreenOrientationPortrait()) {
                    this.layoutParams.topMargin = this.notchParams[0];
                    this.layoutParams.bottomMargin = this.notchParams[1];
                }

                if (this.position == 1) {
                    this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                this.bannerView.setLayoutParams(this.layoutParams);
            }
        } else {
            this.bannerView.setVisibility(View.INVISIBLE);
        }


        this.bannerView.requestLayout();
    }

    @Override
    public final void show(int style, String position) {
        this.setBannerVisible(true, style);
    }

    @Override
    public final void hide() {
        this.setBannerVisible(false, 0);
    }

    protected final void createBanner() {
        this.container = new RelativeLayout(App.getInstance().getActivity());
        App.getInstance().getActivity().addContentView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        BELog.d("AdItemBanner winsize = " + Device.getWindowSize().width + "x" + Device.getWindowSize().height);
        this.notchParams = Device.getNotchParams();
        BELog.d("AdItemBanner notch = " + this.notchParams[0] + "," + this.notchParams[1] + "," + this.notchParams[2] + "," + this.notchParams[3]);
        // Width comes from Ads.getBannerSize, which is MATCH_PARENT in portrait; height wraps the
        // ad content.
        this.layoutParams = new RelativeLayout.LayoutParams(Ads.getBannerSize().width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (Device.isScreenOrientationPortrait()) {
            this.layoutParams.topMargin = this.notchParams[0];
            this.layoutParams.bottomMargin = this.notchParams[1];
        }

        this.bannerView = new FrameLayout(App.getInstance().getActivity());
        this.container.addView(this.bannerView, this.layoutParams);

        // Starts hidden; position 2 equals the current value, so the params are not rebuilt.
        this.setBannerVisible(false, 2);
    }
}
