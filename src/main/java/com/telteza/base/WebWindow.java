/*
 * Dialog that shows a URL in a JavaScript-enabled WebView inside a framed panel, with a close
 * button and a spinning loading image driven by WebWindowViewClient. onCreate builds the layout,
 * sizes the window from the display and orientation, and starts loading. onStart records the time
 * that close uses to ignore taps during the first 500 ms, and onStop removes and destroys the
 * WebView. When enabled, show and close events go to the native layer through SendEventRunnable.
 */
package com.telteza.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteza.BELog;

public final class WebWindow extends Dialog
{
  /**
   * Read by SendEventRunnable, so it stays package-visible.
   */
  String url = "";

  private WebWindow(Context context, int theme, String url)
  {
    super(context, theme);
    // The context must be an Activity, because onCreate reads the display through the owner
    // activity.
    setOwnerActivity((Activity)context);
    this.url = url;
  }

  public WebWindow(Context context, String url)
  {
    this(context, ResUtil.getStyle("WebWindow_theme"), url);
  }

  private void sendEvent(int event)
  {
    // Events are off by default and need setEventEnabled(true).
    if (!this.eventEnabled) {
      return;
    }
    // In standalone mode the event is only logged; otherwise it is queued to the activity's GL
    // view.
    if (App.getInstance().isStandalone()) {
      BELog.d("WebWindow url=" + this.url + " event=" + event);
    } else
      App.getInstance().getActivity().queueGLViewEvent(new SendEventRunnable(this, event));
  }

  public final void showWindow()
  {
    show();
    // The event code sent is the WebWindowEvent constant minus one.
    sendEvent(WebWindowEvent.SHOW - 1);
  }

  private boolean eventEnabled = false;
  public final void setEventEnabled(boolean enabled) {
    eventEnabled = enabled;
  }

  public final void close() {
    // startTime is 0 until onStart sets it, and close does nothing before then. After that, close
    // works only once 500 ms have passed; e.g. a tap 300 ms after start is ignored, and one at 600
    // ms dismisses.
    if ((this.startTime != 0L) && (System.currentTimeMillis() - this.startTime >= 500L)) {
      this.webView.stopLoading();
      this.loadingView.clearAnimation();
      this.loadingView.setVisibility(View.INVISIBLE);
      dismiss();
      sendEvent(WebWindowEvent.CLOSE - 1);
    }
  }

  public final void onBackPressed() {
    // Back first walks the page history and closes the dialog only when no history is left.
    if (this.webView.canGoBack())
      this.webView.goBack();
    else
      close();
  }

  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    Display display = getOwnerActivity().getWindowManager().getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    float density = metrics.density;

    this.webView = new WebView(getContext());
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
    this.webView.setWebChromeClient(new WebWindowChromeClient(this));
    this.webView.setWebViewClient(new WebWindowViewClient(this));

    RelativeLayout root = new RelativeLayout(getContext());
    setContentView(root);

    LinearLayout frame = new LinearLayout(getContext());

    frame.setOrientation(LinearLayout.HORIZONTAL);
    RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Margins scale with density: at density 2.0 the frame gets 44 px on the left, top and right
    // and 36 px at the bottom.
    int margin = (int)(22.0F * density);
    frameParams.setMargins(margin, margin, margin, (int)(18.0F * density));
    frame.setLayoutParams(frameParams);
    frame.setBackgroundResource(ResUtil.getDrawable("web_win_bg"));
    root.addView(frame);

    LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    this.webView.setLayoutParams(webViewParams);
    frame.addView(this.webView);
    this.container = frame;

    Drawable loadingDrawable = getContext().getResources().getDrawable(ResUtil.getDrawable("be_loading"));
    this.loadingView = new ImageView(getContext());
    this.loadingView.setImageDrawable(loadingDrawable);

    RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // The 60 dp spinner is anchored bottom-centre, 20 dp above the bottom edge.
    loadingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    loadingParams.height = (loadingParams.width = (int)(60.0F * density));
    loadingParams.bottomMargin = ((int)(20.0F * density));
    root.addView(this.loadingView, loadingParams);
    // The spinner appears only while a page loads.
    this.loadingView.setVisibility(View.INVISIBLE);

    BitmapDrawable closeDrawable = (BitmapDrawable)getContext().getResources().getDrawable(ResUtil.getDrawable("be_btn_close"));

    Button button = new Button(getContext());
    button.setBackgroundDrawable(closeDrawable);
    button.setOnClickListener(new CloseClickListener(this));
    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // ALIGN_PARENT_RIGHT puts the 46 dp button in the top-right. It is added after the content so it draws
    // on top of it.
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeParams.height = (closeParams.width = (int)(density * 46.0F));
    root.addView(button, closeParams);

    WindowManager.LayoutParams windowParams = getWindow().getAttributes();
    // Leaves the activity behind the dialog undimmed.
    windowParams.dimAmount = 0.0F;
    // Landscape uses 82% × 90% of the display and portrait 94% × 80%; e.g. a 1920 × 1080 landscape
    // display gives a 1574 × 972 window.
    if (!isPortrait) {
      windowParams.width = ((int)(0.82D * display.getWidth()));
      windowParams.height = ((int)(0.9D * display.getHeight()));
    } else {
      windowParams.width = ((int)(0.94D * display.getWidth()));
      windowParams.height = ((int)(0.8D * display.getHeight()));
    }
    getWindow().setAttributes(windowParams);

    // Loading starts last, once the view client and spinner exist to react to page events.
    this.webView.loadUrl(this.url);
  }

  /**
   * Package-visible so WebWindowViewClient can show, spin and hide it.
   */
  ImageView loadingView;
  private ViewGroup container;
  private WebView webView;
  private long startTime=0;


  protected final void onStart()
  {
    super.onStart();
    // Sets the reference time for the 500 ms close guard.
    this.startTime=System.currentTimeMillis();
  }

  protected final void onStop() {
    super.onStop();
    // The WebView is detached and destroyed here, which stops its page and releases it.
    this.container.removeAllViews();
    this.webView.removeAllViews();
    this.webView.destroy();
  }
}
