/*
 * Checks App.openWebBrowser and App.openVideoPlayer, where the type number chooses how the URL is
 * shown: type 1 starts WebActivity or VideoActivity, 11 starts an activity from an intent, 2 and
 * 12 open an in-app window as a dialog, and 3 hands the URL to another app. The helpers idle the
 * main looper first, so queued work has run, and then read the next started intent or dig the
 * page's WebView out of the latest dialog. The window tests call the WebViewClient's callbacks by
 * hand to check the spinner, the close and back behaviour, the -105 events sent to the engine and
 * which URLs leave the window.
 */
package com.telteza.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.telteza.EngineTest;
import com.telteza.VideoActivity;
import com.telteza.WebActivity;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends EngineTest {
	private static Intent started() {
		idle();
		// Gives null when no activity was started since the last read, which typeRules uses to
		// show that bad input starts nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static <T extends Activity> View content(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume; these activities run
		// without an action bar.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		assertNull(a.getActionBar());
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The WebWindow last shown: its RelativeLayout holds the page's frame, the spinner and the close button. */
	private static ViewGroup window() {
		idle();
		// The dialog's content view holds the RelativeLayout whose children are, in order, the
		// page's frame, the spinner and the close button.
		return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static WebView page(ViewGroup window) {
		// The frame at index 0 holds the WebView as its first child.
		return (WebView) ((ViewGroup) window.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void pageAndVideoActivities() {
		launch();
		App.openWebBrowser("https://example.com/news", 1);
		WebView web = (WebView) content(WebActivity.class, started());
		assertEquals("https://example.com/news", web.getUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		App.openVideoPlayer("https://example.com/intro.mp4", 1);
		VideoView view = (VideoView) content(VideoActivity.class, started());
		ShadowVideoView video = shadowOf(view);
		assertEquals("https://example.com/intro.mp4", video.getVideoURIString());
		// Playback starts as the activity is created, and completion finishes the activity.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(((Activity) view.getContext()).isFinishing());
	}

	@Test
	public void typeRules() {
		launch();
		App.openWebBrowser("https://example.com/a", 11);
		// Type 11 starts an activity that gets the URL in the start_url extra rather than as data.
		assertEquals("https://example.com/a", started().getStringExtra("start_url"));
		App.openWebBrowser("https://example.com/b", 2);
		assertEquals("https://example.com/b", page(window()).getUrl());
		App.openWebBrowser("https://example.com/c", 3);
		Intent i = started();
		// Type 3 asks Android for any viewer of the URL.
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://example.com/c", i.getDataString());
		// An empty or null URL opens nothing: no activity is started for either.
		App.openWebBrowser("", 1);
		App.openWebBrowser(null, 2);
		assertNull(started());

		App.openVideoPlayer("https://example.com/v.mp4", 2);
		assertEquals("https://example.com/v.mp4", page(window()).getUrl());
		App.openVideoPlayer("https://example.com/v.mp4", 11);
		i = started();
		// For video, type 11 starts a viewer intent typed video/mp4 instead of the start_url
		// activity the browser uses.
		assertEquals("video/mp4", i.getType());
		assertEquals("https://example.com/v.mp4", i.getDataString());
	}

	@Test
	public void webWindowCloseGuardAndEvents() throws InterruptedException {
		launch();
		embedded();
		App.openWebBrowser("https://example.com/plain", 2);
		// Two windows are opened; window() reads the latest, the type 12 one, and the events
		// checked below all come from it.
		App.openWebBrowser("https://example.com/event", 12);
		ViewGroup w = window();
		WebView web = page(w);
		View spinner = w.getChildAt(1);
		// The spinner shows while a page loads and turns INVISIBLE, keeping its space, when it
		// finishes.
		shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertEquals(View.INVISIBLE, spinner.getVisibility());

		// A close click right after opening does not close the window.
		w.getChildAt(2).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Waits before the back presses: the first moves back one page and keeps the window open,
		// the second closes it.
		Thread.sleep(500);
		shadowOf(web).pushEntryToHistory("https://example.com/event");
		shadowOf(web).pushEntryToHistory("https://example.com/next");
		ShadowDialog.getLatestDialog().onBackPressed();
		assertEquals("https://example.com/event", web.getUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		List<ShadowBEApplication.Call> events = engineCalls(-105, 2);
		assertEquals(2, events.size());
		for (int e = 0; e < 2; e++) {
			// Event e arrives with arg1 and arg2 both e, 0 then 1, and the type 12 window's URL in
			// the scale field, never the plain window's.
			assertEquals(e, events.get(e).arg1);
			assertEquals(e, events.get(e).arg2);
			assertEquals("https://example.com/event", events.get(e).scale);
		}
	}

	@Test
	public void webWindowUrlRules() {
		launch();
		App.openWebBrowser("https://example.com/start", 2);
		WebView web = page(window());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// URLs carrying __EXT are opened outside with the marker and its & removed; true means the
		// WebView itself loads nothing.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/out?a=1&__EXT"));
		assertEquals("https://example.com/out?a=1", started().getDataString());
		// An .apk link is handed to another app too.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/game.apk"));
		assertEquals("https://example.com/game.apk", started().getDataString());
		// A tel: link is consumed: the page stays where it was and, as the last check shows, no
		// activity starts.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
		assertEquals("https://example.com/start", web.getUrl());
		// Any other link is loaded into the same WebView by the client, which still returns true.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/next"));
		assertEquals("https://example.com/next", web.getUrl());
		assertNull(started());
	}
}
