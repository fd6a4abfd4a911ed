/*
 * Passes itself to WebBrowser.open in onCreate and overrides nothing else, so all page handling
 * lives in WebBrowser.
 */
package com.telteza;

import android.app.Activity;
import android.os.Bundle;

import com.telteza.base.WebBrowser;

/**
 * Full-screen page opened by App.openWebBrowser with a type ending in 1; the url is the intent's
 * start_url.
 */
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebBrowser.open(this);
	}
}
