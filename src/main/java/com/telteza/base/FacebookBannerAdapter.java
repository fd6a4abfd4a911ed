/*
 * Banner slot that keeps one AdView inside a full-screen RelativeLayout overlay on the current
 * activity. load builds the overlay and default bottom-centre layout params, then markNotReady
 * replaces any old AdView with a fresh hidden one and starts loading it; BannerAdListener reports
 * the result back. show and hide only toggle visibility, and show rebuilds the layout params when
 * the requested position changes. load must run before markNotReady, because markNotReady adds the
 * view to the container that load creates.
 */
package com.telteza.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telteza.ads.Ads;
import com.telteza.ads.AdSlot;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

final class FacebookBannerAdapter extends AdSlot
{
  private AdView adView;
  private RelativeLayout bannerContainer;
  private RelativeLayout.LayoutParams bannerParams;
  /**
   * Starts at 2 to match the bottom-aligned params built in load, so a first show(2, ...) keeps
   * them while show(1, ...) rebuilds them for the top.
   */
  private int bannerPosition = 2;

  FacebookBannerAdapter(FacebookAdsAdapter provider, String idsKey, String unitIdKey)
  {
    super(provider, 1, idsKey, unitIdKey);
  }

  private void setBannerVisible(boolean visible, int position)
  {
    if (visible) {
      this.adView.setVisibility(View.VISIBLE);
      if (this.bannerPosition != position) {
        this.bannerPosition = position;
        // Width comes from Ads.getBannerSize, and the height wraps the 50 dp banner.
        this.bannerParams = new RelativeLayout.LayoutParams(Ads.getBannerSize().width, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // position 1 puts the banner at the top, otherwise at the bottom
        if (this.bannerPosition == 1)
          this.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        else {
          this.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        this.adView.setLayoutParams(this.bannerParams);
      }
    } else {
      // Hiding leaves the layout params and stored position untouched, so the position argument
      // passed by hide is never read.
      this.adView.setVisibility(View.INVISIBLE);
    }

    this.adView.requestLayout();
  }

  public final void show(int position, String placement)
  {
    setBannerVisible(true, position);
  }

  public final void hide()
  {
    setBannerVisible(false, 0);
  }

  public final void load()
  {
    this.bannerContainer = new RelativeLayout(App.getInstance().getActivity());
    App.getInstance().getActivity().addContentView(this.bannerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.bannerParams = new RelativeLayout.LayoutParams(Ads.getBannerSize().width, RelativeLayout.LayoutParams.WRAP_CONTENT);

    this.bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    markNotReady();
  }

  public final void markNotReady()
  {
    super.markNotReady();
    // No AdView exists yet on the first call from load. Later calls detach and destroy the old
    // view before creating a new one, so only one banner lives in the container.
    if (this.adView != null) {
      this.bannerContainer.removeAllViews();
      this.adView.destroy();
    }
    this.adView = new AdView(App.getInstance().getActivity(), nextUnitId(), AdSize.BANNER_HEIGHT_50);
    this.adView.setAdListener(new BannerAdListener(this));
    this.bannerContainer.addView(this.adView, this.bannerParams);
    // The new view stays invisible until show is called, even after its ad has loaded.
    this.adView.setVisibility(View.INVISIBLE);
    this.adView.loadAd();
  }
}
