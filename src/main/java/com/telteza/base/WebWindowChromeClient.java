/*
 * Replaces JavaScript alerts in the WebWindow with a native dialog that has one "确定" (OK) button
 * and cannot be cancelled. That button, which confirms the JsResult, is the only way out.
 */
package com.telteza.base;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebWindowChromeClient extends WebChromeClient
{
  final WebWindow window;

  WebWindowChromeClient(WebWindow webWindow)
  {
    this.window = webWindow;
  }

  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.window.getContext());
    builder.setMessage(message);
    builder.setPositiveButton("确定", new JsAlertClickListener(this, result));
    builder.setCancelable(false);
    builder.show();
    // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
    // own.
    return true;
  }
}
