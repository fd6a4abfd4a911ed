/*
 * Drives AppLovin, provider 13, through Ads using the SDK's test controls. start launches
 * BEActivity, switches to embedded mode, clears the engine call log and initializes the provider,
 * so each test begins with every slot loaded. The tests check banner placement and visibility, the
 * events after interstitial and video shows, and the native ad's image and click target. They also
 * check the 30 s retry after failed loads and the error-code names.
 */
package com.telteza.base;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.telteza.EngineTest;
import com.telteza.ads.Ads;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppLovin, provider 13 (its events reach the engine with the id 4 the adapter passes). */
public class AppLovinAdsTest extends EngineTest {
	private Activity start() {
		Activity activity = launch();
		embedded();
		ShadowBEApplication.reset();
		Ads.initialize(13);
		idle();
		return activity;
	}

	/** The ad events the engine got, as "type:event", each with the adapter's provider id 4. */
	private static List<String> adEvents(int count) {
		List<String> events = new ArrayList<>();
		for (ShadowBEApplication.Call c : engineCalls(-102, count)) {
			// Every call must carry 4, even though the tests address provider 13.
			assertEquals(4, c.width);
			events.add(c.arg1 + ":" + c.arg2);
		}
		return events;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Checks the view itself and then its children in order, depth first; returns null when
		// nothing matches.
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void initializeLoadsEveryType() {
		Activity activity = launch();
		embedded();
		ShadowBEApplication.reset();
		// Before initialize, slots 1, 2, 3 and 5 are available but none is ready.
		assertEquals("[true, true, true, false, true]", "[" + Ads.isAvailable(13, 1) + ", " + Ads.isAvailable(13, 2) + ", "
				+ Ads.isAvailable(13, 3) + ", " + Ads.isAvailable(13, 4) + ", " + Ads.isAvailable(13, 5) + "]");
		assertFalse(Ads.isReady(13, 2));
		Ads.initialize(13);
		idle();
		assertEquals("SDK initialized for com.telteza", ShadowLog.getLogsForTag("AppLovinStandIn").get(0).msg);
		// A single idle loads all four slots.
		for (int type : new int[] {1, 2, 3, 5}) assertTrue("type " + type, Ads.isReady(13, type));
		// Only the interstitial and video loads send events.
		assertEquals("[2:20, 3:20]", adEvents(2).toString());
		View banner = find(activity.getWindow().getDecorView(), AppLovinAdView.class);
		// The banner's container is placed at initialize but stays invisible until it is shown.
		assertEquals(View.INVISIBLE, ((View) banner.getParent()).getVisibility());
	}

	@Test
	public void bannerShowsTopOrBottomAndHides() {
		Activity activity = start();
		View container = (View) find(activity.getWindow().getDecorView(), AppLovinAdView.class).getParent();
		// A third argument of 1 pins the banner to the top; 2 below pins it to the bottom and
		// clears the top rule.
		Ads.showAd(13, 1, 1);
		idle();
		assertEquals(View.VISIBLE, container.getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		Ads.hideAd(13, 1);
		idle();
		assertEquals(View.INVISIBLE, container.getVisibility());
		Ads.showAd(13, 1, 2);
		idle();
		rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, container.getVisibility());
	}

	@Test
	public void interstitialShowsThenReloads() {
		start();
		Ads.showAd(13, 2);
		idle();
		// After the two load events come 2:21 and 2:50, then 2:20 from the reload, which leaves
		// the slot ready.
		assertEquals("[2:20, 3:20, 2:21, 2:50, 2:20]", adEvents(5).toString());
		assertTrue(Ads.isReady(13, 2));
	}

	@Test
	public void videoRewardsThenPreloadsAnother() {
		start();
		Ads.showAd(13, 3);
		idle();
		// The video show adds 3:21, 3:52 and 3:50, then 3:20 when another video is preloaded.
		assertEquals("[2:20, 3:20, 3:21, 3:52, 3:50, 3:20]", adEvents(6).toString());
		assertTrue(Ads.isReady(13, 3));
	}

	@Test
	public void nativeAdShowsItsImageAndClickTarget() {
		Activity activity = start();
		Ads.showAd(13, 5, 0, "x=0.5;y=0.5;w=0.8");
		idle();
		View content = activity.findViewById(android.R.id.content);
		ImageView image = find(content, ImageView.class);
		assertTrue(image.getDrawable() != null);
		// a native ad on screen is not ready for another show
		assertFalse(Ads.isReady(13, 5));
		((View) image.getParent()).performClick();
		// Clicking the image's parent started an activity whose data is the ad's click target.
		String first = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(first, first.startsWith("https://example.com/native-ad/"));

		Ads.hideAd(13, 5);
		idle();
		// Hiding removes the native views instead of only hiding them, and the slot becomes ready
		// again.
		assertEquals(null, find(content, ImageView.class));
		assertTrue(Ads.isReady(13, 5));
		Ads.showAd(13, 5, 0, "");
		idle();
		((View) find(content, ImageView.class).getParent()).performClick();
		// The next native ad has a different click target.
		assertNotEquals(first, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	private static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void failedLoadsRetryAfter30s() {
		// Each type's first load fails, with a different code for each type.
		AppLovinAdService.setNextLoadError(AppLovinAdSize.BANNER, 204);
		AppLovinAdService.setNextLoadError(AppLovinAdSize.INTERSTITIAL, -103);
		AppLovinIncentivizedInterstitial.setNextPreloadError(-300);
		AppLovinNativeAdService.setNextLoadError(-102);
		start();
		for (int type : new int[] {1, 2, 3, 5}) assertFalse("type " + type, Ads.isReady(13, type));
		// 29 s after the failures nothing has retried yet; at 30 s the banner, interstitial and
		// video reload.
		later(29);
		for (int type : new int[] {1, 2, 3, 5}) assertFalse("type " + type, Ads.isReady(13, type));
		// Set just before the 30 s mark, so that the native reload's image precache fails.
		AppLovinNativeAdService.setNextImagePrecacheError(-201);
		later(1);
		for (int type : new int[] {1, 2, 3}) assertTrue("type " + type, Ads.isReady(13, type));
		// the reloaded native ad's image fails to precache: another load 30 s later
		assertFalse(Ads.isReady(13, 5));
		later(30);
		assertTrue(Ads.isReady(13, 5));
	}

	@Test
	public void errorCodesAreNamed() {
		// Known codes read as code(NAME); an unknown code is just the number, as 12 shows.
		assertEquals("204(NO_FILL)", AppLovinAdsAdapter.describeErrorCode(204));
		assertEquals("-300(INCENTIVIZED_NO_AD_PRELOADED)", AppLovinAdsAdapter.describeErrorCode(-300));
		assertEquals("-5002(MEDIATION_ADAPTER_LOAD_FAILED_ON_RENDER)", AppLovinAdsAdapter.describeErrorCode(-5002));
		assertEquals("12", AppLovinAdsAdapter.describeErrorCode(12));
	}
}
