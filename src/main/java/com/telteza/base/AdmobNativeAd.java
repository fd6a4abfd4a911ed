/*
 * Loads AdMob unified native ads and shows one at a time as a 320x180 dp white box over the
 * activity content. load adds a full-screen FrameLayout container once and requests the first ad,
 * and NativeAdLoadedListener stores the result in nativeAd. show inflates the ad_unified layout
 * into a new adContainer, binds the ad and places the box by the position string. hide removes the
 * box, destroys the ad and schedules the next load.
 */
package com.telteza.base;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteza.BELog;
import com.telteza.ads.AdSlot;
import com.telteza.ads.Ads;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class AdmobNativeAd extends AdSlot {
    final AdmobAdapter adapter;
    /**
     * Non-null only while an ad is on screen. show and isReady test it so the same ad is not shown
     * twice.
     */
    private ViewGroup adContainer;
    /**
     * Full-screen overlay added to the activity once in load; every shown box is a child of it.
     */
    private FrameLayout container;
    /**
     * Set by NativeAdLoadedListener when a load succeeds, and cleared by hide after the ad is
     * destroyed.
     */
    UnifiedNativeAd nativeAd;

    AdmobNativeAd(AdmobAdapter adapter, String idsKey, String unitIdKey) {
        super(adapter, 5, idsKey, unitIdKey);
        this.adapter = adapter;
    }

    /**
     * The inflated layout must contain ad_media, ad_headline, ad_call_to_action and ad_app_icon
     * views of the cast types, or the lookups and casts fail. Every asset view is registered and
     * filled before setNativeAd attaches the ad.
     */
    private static void bindNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(ResUtil.getId("ad_media")));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(ResUtil.getId("ad_headline")));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(ResUtil.getId("ad_call_to_action")));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(ResUtil.getId("ad_app_icon")));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space. The icon below uses GONE, which
            // removes it from the layout.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        unifiedNativeAd.getVideoController();
    }

    @Override
    public final void load() {
        // Must run before show, because show adds its box to container.
        this.container = new FrameLayout(App.getInstance().getActivity());
        App.getInstance().getActivity().addContentView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        markNotReady();
    }

    @Override
    public final void markNotReady() {
        super.markNotReady();
        // Builds a loader for the next unit id, with video set to start muted. A loaded ad goes to
        // NativeAdLoadedListener, and other ad events go to AdmobNativeAdListener. An exception
        // from loadAd is only logged, and nativeAd is left unchanged.
        AdLoader.Builder builder = new AdLoader.Builder(App.getInstance().getActivity(), nextUnitId());
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        AdLoader loader = builder.withAdListener(new AdmobNativeAdListener(this)).build();
        try {
            loader.loadAd(this.adapter.buildAdRequest());
        } catch (Exception e) {
            BELog.e("", e);
        }
    }

    @Override
    public final void show(int style, String position) {
        if (this.adContainer == null && this.nativeAd != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            App.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.adContainer = new FrameLayout(App.getInstance().getActivity());
            this.container.addView(this.adContainer, new ViewGroup.LayoutParams((int) (displayMetrics.density * 320.0f), (int) (displayMetrics.density * 180.0f)));
            this.adContainer.setBackgroundResource(android.R.color.white);
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) App.getInstance().getActivity().getLayoutInflater().inflate(ResUtil.getLayout("ad_unified"), null);
            bindNativeAd(this.nativeAd, unifiedNativeAdView);
            this.adContainer.addView(unifiedNativeAdView);
            KeyValueConfig keyValueConfig = new KeyValueConfig(position);
            // The position of the box comes from the key-value config parsed from position.
            Ads.setNativeViewFrame(this.adContainer, keyValueConfig, new int[]{ResUtil.getId("ad_media")});
        }
    }

    @Override
    public final boolean isReady() {
        return this.adContainer == null && this.nativeAd != null;
    }

    @Override
    public final void hide() {
        if (this.adContainer != null) {
            this.container.removeAllViews();
            this.adContainer = null;
            this.nativeAd.destroy();
            this.nativeAd = null;
            postMarkNotReady();
        }
    }
}
