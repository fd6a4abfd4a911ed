/*
 * Routes navigation and loading-spinner state for the WebWindow. Links are handed to the external
 * browser, dropped, or loaded in the same view. The spinner is shown and rotated when a page
 * starts and hidden when it finishes.
 */
package com.telteza.base;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebWindowViewClient extends WebViewClient
{
  final WebWindow window;

  WebWindowViewClient(WebWindow webWindow)
  {
    this.window = webWindow;
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // "&__EXT" suffix marks links to open in the external browser
    if (url.endsWith("&__EXT")) {
      // The 6 characters of the suffix are cut off before opening; e.g. "page?a=1&__EXT" opens
      // "page?a=1".
      App.openWebBrowser(url.substring(0, url.length() - 6),0);
      return true;
    }
    // APK downloads also go to the browser, with the URL unchanged.
    if (url.endsWith(".apk")) {
      App.openWebBrowser(url,0);
      return true;
    }
    // tel: links are neither loaded nor passed on, and every other URL loads in this view. True is
    // returned in all cases, so the WebView never navigates by itself.
    if (!url.startsWith("tel:"))
      view.loadUrl(url);
    return true;
  }

  public final void onPageFinished(WebView view, String url)
  {
    this.window.loadingView.clearAnimation();
    this.window.loadingView.setVisibility(View.INVISIBLE);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.window.loadingView.setVisibility(View.VISIBLE);
    RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    // One full turn every 2 seconds, linear and repeating until onPageFinished clears it.
    rotateAnimation.setDuration(2000L);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    // Clearing first replaces any rotation left over from an earlier page start.
    this.window.loadingView.clearAnimation();
    this.window.loadingView.startAnimation(rotateAnimation);
  }
}
