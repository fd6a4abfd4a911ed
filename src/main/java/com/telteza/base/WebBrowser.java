/*
 * Makes a new WebView the whole content of a WebActivity, turns on JavaScript, and loads the URL
 * from the start_url extra.
 */
package com.telteza.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telteza.WebActivity;

/**
 * Shows the intent's start_url in a full-screen WebView of the WebActivity.
 */
public final class WebBrowser {
	public static void open(WebActivity activity) {
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links are followed inside the view instead of leaving for the system browser.
		webView.setWebViewClient(new WebViewClient());
		activity.setContentView(webView);
		webView.loadUrl(activity.getIntent().getStringExtra("start_url"));
	}
}
