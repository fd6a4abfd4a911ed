/*
 * Shows a full-screen, touch-blocking overlay with a spinning loading image on the app's current
 * activity. Static state lets nested callers pair show and hide calls: the overlay is built on the
 * first show and removed once the count of outstanding requests returns to zero. Views are created
 * and removed directly, so calls must come from the activity's UI thread.
 */
package com.telteza.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteza.BEApplication;

public final class LoadingOverlay
{
  /**
   * Counts outstanding show requests. For example, show, show, hide leaves 1 and the overlay
   * stays; a second hide brings the count to 0 and removes it.
   */
  private static int showCount = 0;
  private static View overlayView = null;
  
  public static void show()
  {
    // Counted even when the overlay already exists, so every show needs a matching hide.
    showCount = 1 + showCount;
    if (overlayView != null) {
      return;
    }
    Activity localActivity = BEApplication.getApp().getActivity();
    RelativeLayout localRelativeLayout = new RelativeLayout(localActivity);
    // Black at alpha 96 of 255, about 38 percent opaque, so the activity stays visible behind the
    // overlay.
    localRelativeLayout.setBackgroundColor(Color.argb(96, 0, 0, 0));
    localActivity.addContentView(localRelativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Clickable, so touches land on the overlay instead of the views beneath it.
    localRelativeLayout.setClickable(true);
    overlayView = localRelativeLayout;
    LinearLayout localLinearLayout = new LinearLayout(localActivity);
    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    localRelativeLayout.addView(localLinearLayout, centerParams);
    ImageView localImageView = new ImageView(localActivity);
    localImageView.setImageResource(ResUtil.getDrawable("be_loading"));
    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLinearLayout.addView(localImageView, imageParams);
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    localRotateAnimation.setDuration(2000L);
    // One turn every 2 s around the image centre, repeating forever.
    localRotateAnimation.setRepeatCount(Animation.INFINITE);
    localRotateAnimation.setInterpolator(new LinearInterpolator());
    localImageView.startAnimation(localRotateAnimation);
  }
  
  public static void hide()
  {
    // A hide while no overlay is showing is ignored and does not push the count below zero.
    if (overlayView == null) {
      return;
    }
    showCount = -1 + showCount;
    if (showCount == 0) {
      forceHide();
    }
  }
  
  /**
   * Resets the count to 0 whatever its value, then detaches the overlay from the parent that
   * addContentView placed it in.
   */
  private static void forceHide()
  {
    showCount = 0;
    if (overlayView != null)
    {
      ((ViewGroup)overlayView.getParent()).removeView(overlayView);
      overlayView = null;
    }
  }
}
