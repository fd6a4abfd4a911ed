package com.telteza.base;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telteza.ads.Ads;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Native slot of type 5. adView is non-null exactly while an ad is on screen, and isReady needs a
 * loaded ad that is not shown.
 */
final class FacebookNativeAd extends com.telteza.ads.AdSlot {
    private FrameLayout adContainer;
    private ViewGroup adView;
    final FacebookAdsAdapter host;
    NativeAd nativeAd;

    FacebookNativeAd(FacebookAdsAdapter host, String idsKey, String unitIdKey) {
        super(host, 5, idsKey, unitIdKey);
        this.host = host;
    }

    /**
     * The layout must contain every id looked up here. A missing one yields a null view, and its
     * first use throws.
     */
    private static void bindNativeAdViews(NativeAd ad, ViewGroup group) {
        // Detaches the ad from any earlier views before it is bound again.
        ad.unregisterView();
        ((LinearLayout) group.findViewById(ResUtil.getId("ad_choices_container"))).addView(new AdChoicesView(App.getInstance().getActivity(), ad, true), 0);
        AdIconView iconView = (AdIconView) group.findViewById(ResUtil.getId("native_ad_icon"));
        TextView titleView = (TextView) group.findViewById(ResUtil.getId("native_ad_title"));
        MediaView mediaView = (MediaView) group.findViewById(ResUtil.getId("native_ad_media"));
        TextView socialContextView = (TextView) group.findViewById(ResUtil.getId("native_ad_social_context"));
        TextView bodyView = (TextView) group.findViewById(ResUtil.getId("native_ad_body"));
        Button callToActionButton = (Button) group.findViewById(ResUtil.getId("native_ad_call_to_action"));
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());
        socialContextView.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        ad.registerViewForInteraction(group, mediaView, iconView, clickableViews);
    }

    @Override
    public void show(int style, String position) {
        // At most one ad is shown at a time, and only after the listener has stored nativeAd.
        if (this.adView != null || this.nativeAd == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        App.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Fixed 320x180 dp box. For example, density 2.0 gives 640x360 px.
        int width = (int) (320.0F * metrics.density);
        int height = (int) (180.0F * metrics.density);
        this.adView = new FrameLayout(App.getInstance().getActivity());
        // adContainer is created only in load(), so show() must come after load().
        this.adContainer.addView(this.adView, new ViewGroup.LayoutParams(width, height));
        this.adView.setBackgroundResource(android.R.color.white);
        ViewGroup layout = (ViewGroup) App.getInstance().getActivity().getLayoutInflater().inflate(ResUtil.getLayout("fb_native_ad"), null);
        bindNativeAdViews(this.nativeAd, layout);
        this.adView.addView(layout);
        KeyValueConfig config = new KeyValueConfig(position);
        Ads.setNativeViewFrame(this.adView, config, new int[]{ResUtil.getId("ad_media")});
    }

    @Override
    public void load(){
        this.adContainer = new FrameLayout(App.getInstance().getActivity());
        // Full-screen overlay laid over the activity content. Shown ads go
        // inside it.
        App.getInstance().getActivity().addContentView(this.adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        markNotReady();
    }

    @Override
    public void markNotReady(){
        super.markNotReady();
        // The request is not kept here. The listener stores it in nativeAd once it loads.
        NativeAd ad = new NativeAd(App.getInstance().getActivity(), nextUnitId());
        ad.setAdListener(new FacebookNativeAdListener(this));
        ad.loadAd();
    }

    @Override
    public boolean isReady() {
        return this.adView == null && this.nativeAd != null;
    }

    @Override
    public void hide() {
        if (this.adView != null) {
            this.adContainer.removeAllViews();
            this.adView = null;
            // Views are removed and the ad cleared before the reload is posted, so isReady stays
            // false until a new ad arrives.
            this.nativeAd.unregisterView();
            this.nativeAd = null;
            postMarkNotReady();
        }
    }
}
