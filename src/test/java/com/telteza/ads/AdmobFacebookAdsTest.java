/*
 * Drives AdMob (provider 1) and Facebook Audience Network (provider 3) through Ads, using the
 * libraries' test controls. It checks slot availability and readiness, which unit ids were loaded,
 * the views placed in the activity, and the -102 calls the engine received. Each test calls start,
 * which resets both libraries and the engine call log around a fresh BEActivity. Config edits take
 * effect only after recreate sends what code 101. Main-looper time moves only through idle and
 * later, so load retries and delayed work run on demand. Types 1, 2, 3 and 5 are banner,
 * interstitial, video and native, as the click analytics show.
 */
package com.telteza.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telteza.EngineTest;
import com.telteza.base.App;
import com.telteza.base.WindowSize;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ads through AdMob (provider 1) and Facebook Audience Network (provider 3). */
public class AdmobFacebookAdsTest extends EngineTest {
	/**
	 * Unit id prefixes. Each unit id is a prefix plus one digit, so loads lists digits: 1 and 2
	 * are the banner's two units, 3, 4 and 5 are the other loaded slots, and a native ad's text
	 * ends with G + 5.
	 */
	static final String G = "ca-app-pub-1000000000000001/200000000", F = "100000000000001_20000000000000";
	/**
	 * Engine config shared by the tests; after a put, recreate is what makes the slots follow the
	 * new keys.
	 */
	static final Map<String, String> config = ShadowBEApplication.config;

	View root;

	void start(boolean embedded) {
		// Both libraries are reset before the launch, so their load and request records begin with
		// this test.
		MobileAds.resetForTest();
		AudienceNetworkAds.resetForTest();
		root = launch().getWindow().getDecorView();
		// Cleared after the launch so that events() counts only calls made from here on.
		ShadowBEApplication.reset();
		if (embedded) embedded();
	}

	static void later(long ms) {
		// Advances the main looper clock by ms and runs any posted delayed task that falls due,
		// such as a load retry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Slots 1-5 of provider p: T where the answer is true. */
	static String slots(int p, boolean ready) {
		StringBuilder s = new StringBuilder();
		// For example, TTT-T means slots 1, 2, 3 and 5 answer true and slot 4 answers false.
		for (int t = 1; t <= 5; t++) s.append((ready ? Ads.isReady(p, t) : Ads.isAvailable(p, t)) ? 'T' : '-');
		return s.toString();
	}

	/** The -102 calls the engine got: "type:event:provider". */
	static List<String> events(int count) {
		List<String> out = new ArrayList<>();
		// The call's width field carries the provider number.
		for (ShadowBEApplication.Call c : engineCalls(-102, count)) out.add(c.arg1 + ":" + c.arg2 + ":" + c.width);
		return out;
	}

	/** The last character of each unit id loaded so far by provider p. */
	static String loads(int p) {
		StringBuilder s = new StringBuilder();
		// Any p other than 1 reads the Facebook list.
		for (String id : p == 1 ? MobileAds.getLoadedUnitIds() : AudienceNetworkAds.getLoadedPlacementIds()) s.append(id.charAt(id.length() - 1));
		return s.toString();
	}

	static <T extends View> T find(View v, Class<T> c) {
		// Searches depth first in child order, checking v itself before its children; returns null
		// when nothing matches.
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), c);
			if (found != null) return found;
		}
		return null;
	}

	View banner(int p) {
		// For AdMob the positioned view is the AdView's parent; Facebook's AdView carries the
		// layout rules and visibility itself.
		return p == 1 ? (View) find(root, com.google.android.gms.ads.AdView.class).getParent() : find(root, com.facebook.ads.AdView.class);
	}

	/** The frame Ads.setNativeViewFrame placed, or null when no native ad is shown. */
	View nativeFrame(int p) {
		View v = p == 1 ? find(root, UnifiedNativeAdView.class) : find(root, com.facebook.ads.MediaView.class);
		// For AdMob the frame is UnifiedNativeAdView's parent; for Facebook it is the MediaView's
		// grandparent.
		return v == null ? null : (View) (p == 1 ? v : (View) v.getParent()).getParent();
	}

	static void recreate() {
		// Sends what code 101; the tests call it after editing config so the slots follow the new
		// keys.
		App.nativeCall(RuntimeEnvironment.getApplication(), 101, 0L, 0, "", 0, 0, "", "", null, null);
	}

	@Test
	public void adapterIsKeptOnlyWithAppIdAndUnits() {
		start(false);
		// The app id from the launch config reaches MobileAds unchanged.
		assertEquals("ca-app-pub-1000000000000001~1000000001", MobileAds.getInitializedAppId());
		assertEquals("TTT-T", slots(1, false));
		assertEquals("TTT-T", slots(3, false));
		embedded();
		// Empties both provider slots before the recreate sequence below.
		Ads.providers[1] = Ads.providers[3] = null;
		config.put("gadISIds", "u");
		recreate();
		assertEquals("-----", slots(1, false));
		assertEquals("-----", slots(3, false));
		// From an empty config, an app id alone gives AdMob no slot. gadInsUnitId then turns on
		// AdMob's slot 2, and fadRVId turns on Facebook's slot 3.
		config.clear();
		config.put("gadAppId", "ca-app-pub-1~2");
		recreate();
		assertEquals("-----", slots(1, false));
		config.put("gadInsUnitId", "u");
		config.put("fadRVId", "p");
		recreate();
		assertEquals("-T---", slots(1, false));
		assertEquals("--T--", slots(3, false));
	}

	@Test
	public void initializeLoadsEverySlot() {
		start(true);
		Ads.initialize(1);
		Ads.initialize(3);
		// Loads are posted rather than done inline, so nothing is ready until the looper runs.
		assertEquals("-----", slots(1, true));
		idle();
		// One load per available slot.
		assertEquals("1345", loads(1));
		assertEquals("1345", loads(3));
		assertEquals("TTT-T", slots(1, true));
		assertEquals("TTT-T", slots(3, true));
		// Only AdMob's slots 2 and 5 and Facebook's slots 2 and 3 send an event when loaded; the
		// other loads send none.
		assertEquals(List.of("2:20:1", "5:20:1", "2:20:3", "3:20:3"), events(4));
	}

	@Test
	public void showAndHide() {
		start(true);
		Ads.initialize(1);
		Ads.initialize(3);
		ShadowLog.clear();
		// Before idle no load has finished, so the show only logs a not-ready message under
		// BackEnd.
		Ads.showAd(1, 2);
		assertTrue(ShadowLog.getLogsForTag("BackEnd").get(0).msg.contains("_AD_1-2 is not ready!"));
		idle();
		for (int p : new int[]{1, 3}) {
			// A third argument of 1 aligns the banner to the top and 0 aligns it to the bottom;
			// the bottom show also clears the top rule.
			Ads.showAd(p, 1, 1);
			idle();
			assertEquals(View.VISIBLE, banner(p).getVisibility());
			assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner(p).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
			Ads.showAd(p, 1, 0);
			idle();
			assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner(p).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
			assertEquals(0, ((RelativeLayout.LayoutParams) banner(p).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
			// Hiding makes the banner INVISIBLE but leaves it in the view tree, so banner(p) still
			// finds it.
			Ads.hideAd(p, 1);
			idle();
			assertEquals(View.INVISIBLE, banner(p).getVisibility());
			Ads.showAd(p, 2);
			idle();
			Ads.showAd(p, 3);
			idle();
			later(100);
			// The native frame takes its horizontal scale from w, and the ad's text ends with the
			// unit id that served it.
			Ads.showAd(p, 5, 0, "x=0.5;y=0.5;w=0.8");
			idle();
			assertEquals(0.8f, nativeFrame(p).getScaleX(), 0.001f);
			assertTrue(find(nativeFrame(p), TextView.class).getText().toString().endsWith((p == 1 ? G : F) + 5));
			// A native ad on screen leaves slot 5 not ready; hiding it makes the slot ready again.
			assertEquals("TTT--", slots(p, true));
			Ads.hideAd(p, 5);
			idle();
			assertNull(nativeFrame(p));
			assertEquals("TTT-T", slots(p, true));
		}
		// After the initial 1345 come 345, one reload each after the interstitial, video and
		// native shows; the banner is not reloaded.
		assertEquals("1345345", loads(1));
		assertEquals("1345345", loads(3));
		// After the four load events, each provider's interstitial, video and native shows add
		// their events in this order. AdMob's native reload sends 5:20:1, while Facebook's native
		// reload sends nothing.
		assertEquals(List.of("2:20:1", "5:20:1", "2:20:3", "3:20:3",
				"2:21:1", "2:50:1", "2:20:1", "3:21:1", "3:22:1", "3:52:1", "3:50:1", "5:20:1",
				"2:22:3", "2:50:3", "2:20:3", "3:52:3", "3:20:3", "3:50:3"), events(18));
	}

	@Test
	public void failedLoadsRetryNextUnitThenBackOff() {
		start(false);
		for (int i = 1; i <= 2; i++) {
			// Units 1 and 2 of both providers fail their loads, while the other units succeed.
			MobileAds.setUnitLoadError(G + i, 3);
			AudienceNetworkAds.setPlacementLoadError(F + i, 1001, "No fill");
		}
		Ads.initialize(1);
		Ads.initialize(3);
		idle();
		String want = "1345";
		// Trace: unit 1 fails at start and unit 2 is tried 1 s later. Once both have failed, 15 s
		// pass before unit 1, then 1 s to unit 2, 15 s to unit 1, 1 s to unit 2, and 60 s to unit
		// 1. Each step also checks that nothing loads 1 ms early.
		int[] delays = {1, 15, 1, 15, 1, 60};
		for (int i = 0; i < delays.length; i++) {
			later(delays[i] * 1000 - 1);
			assertEquals(want, loads(1));
			later(1);
			// Appends 2 on even steps and 1 on odd ones.
			want += 2 - i % 2;
			assertEquals(want, loads(1));
			assertEquals(want, loads(3));
		}
		// By index, 0 and 2 give 15 s, 3 and 4 give 60 s, and both 5 and 9 give 300 s.
		assertArrayEquals(new int[]{15, 15, 60, 60, 300, 300}, new int[]{Ads.getLoadDelayTime(0), Ads.getLoadDelayTime(2),
				Ads.getLoadDelayTime(3), Ads.getLoadDelayTime(4), Ads.getLoadDelayTime(5), Ads.getLoadDelayTime(9)});
	}

	@Test
	public void unitIdsMergeAndGoRoundRobin() {
		start(true);
		config.put("gadAppId", "ca-app-pub-1~2");
		// gadBNIds a,b and gadBanUnitId b,,c merge into a, b, c: the duplicate b and the empty
		// entry are dropped and first-seen order is kept. The Facebook keys merge the same way.
		config.put("gadBNIds", "a,b");
		config.put("gadBanUnitId", "b,,c");
		config.put("fadBNIds", "a,b");
		config.put("fadBNId", "b,,c");
		recreate();
		// The next nine loads fail, so the banner walks its units. It tries a at start, b after 1
		// s, c after 1 s more, then waits 15 s before a again and 1 s more before b.
		MobileAds.setNextLoadError(3, 9);
		AudienceNetworkAds.setNextLoadError(1001, "No fill", 9);
		Ads.initialize(1);
		Ads.initialize(3);
		idle();
		later(1000);
		later(1000);
		later(15000);
		later(1000);
		assertEquals("[a, b, c, a, b]", MobileAds.getLoadedUnitIds().toString());
		assertEquals("[a, b, c, a, b]", AudienceNetworkAds.getLoadedPlacementIds().toString());
	}

	Bundle extrasOfReload() {
		// Showing the interstitial makes AdMob reload it. This returns the new request's
		// AdMobAdapter extras, or null when none were set.
		Ads.showAd(1, 2);
		idle();
		return MobileAds.getLastAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
	}

	@Test
	public void consentSetsPersonalizedAds() {
		start(false);
		ConsentInformation.resetForTest();
		// A stored NON_PERSONALIZED answer adds npa=1 to requests.
		ConsentInformation.setConsentAnswerForTest(ConsentStatus.NON_PERSONALIZED, false);
		Ads.initialize(1);
		idle();
		// The publisher id is the app id with its ca-app- prefix and ~ suffix removed.
		assertEquals(List.of("pub-1000000000000001"), ConsentInformation.getInstance(root.getContext()).getAdProviders());
		assertEquals("1", extrasOfReload().getString("npa"));
		// An UNKNOWN answer with the second argument false shows no dialog and keeps requests
		// non-personalized.
		ConsentInformation.setConsentAnswerForTest(ConsentStatus.UNKNOWN, false);
		Ads.initialize(1);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("1", extrasOfReload().getString("npa"));
		// With the second argument true a consent dialog appears, and its positive button leaves
		// later requests without the npa extra.
		ConsentInformation.setConsentAnswerForTest(ConsentStatus.UNKNOWN, true);
		Ads.initialize(1);
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(extrasOfReload());
	}

	@Test
	public void publisherIdAndRequestExtras() {
		start(true);
		config.put("gadISIds", "u");
		config.put("PAC_URL", "https://example.com/p");
		config.put("gadRating", "T");
		// Only ca-app-pub-77~1 yields pub-77. Without the ~ part, or without the ca-app- prefix,
		// no publisher id is derived, and PAC_CLOSED 1 removes it as well.
		String[][] cases = {{"ca-app-pub-77~1", "0", "[pub-77]"}, {"ca-app-pub-77", "0", "[]"}, {"pub-77~1", "0", "[]"},
				{"ca-app-pub-77~1", "1", "[]"}};
		for (String[] c : cases) {
			ConsentInformation.resetForTest();
			config.put("gadAppId", c[0]);
			config.put("PAC_CLOSED", c[1]);
			recreate();
			Ads.initialize(1);
			idle();
			assertEquals(c[2], ConsentInformation.getInstance(root.getContext()).getAdProviders().toString());
		}
		// gadRating reaches AdMob requests as max_ad_content_rating.
		assertEquals("T", MobileAds.getLastAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("max_ad_content_rating"));
	}

	@Test
	@Config(qualifiers = "w800dp-h360dp-land")
	public void bannerSizeAndNativeFrame() {
		start(false);
		Ads.initialize(1);
		idle();
		// On this 800x360 dp landscape screen, where pixels match dp, w=0.8 gives a frame 640
		// wide. Centred, its left margin is (800 - 640) / 2 = 80, and its media is scaled 2.0. w=0
		// keeps the frame at 320x180 with left margin (800 - 320) / 2 = 240, and h=0.25 halves its
		// vertical scale.
		String[] configs = {"x=0.5;y=0.5;w=0.8", "w=0", "w=0;h=0.25"};
		String[] want = {"640x360+80+0 1.0 2.0", "320x180+240+18 1.0 1.0", "320x180+240+18 0.5 1.0"};
		for (int i = 0; i < 3; i++) {
			Ads.showAd(1, 5, 0, configs[i]);
			idle();
			View frame = nativeFrame(1);
			View media = find(frame, com.google.android.gms.ads.formats.MediaView.class);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
			assertEquals(want[i], lp.width + "x" + lp.height + "+" + lp.leftMargin + "+" + lp.topMargin + " " + frame.getScaleY() + " " + media.getScaleX());
			Ads.hideAd(1, 5);
			idle();
		}
		// getBannerSize answers from the configuration at the time of each call, so the size taken
		// before the switch to portrait stays the landscape one.
		WindowSize land = Ads.getBannerSize();
		RuntimeEnvironment.setQualifiers("w360dp-h800dp-port");
		assertEquals("286x54 -1x50", land + " " + Ads.getBannerSize());
	}

	@Test
	public void listenerCallbacks() {
		start(true);
		// Clears logged analytics so that only this test's clicks count.
		FirebaseAnalytics.resetForTest();
		Ads.initialize(1);
		Ads.initialize(3);
		idle();
		for (int p : new int[]{1, 3}) {
			Ads.showAd(p, 1, 0);
			idle();
			// Clicking the banner's text gives 1:30:1 and ad_banner_click for AdMob.
			find(banner(p), TextView.class).performClick();
			// Each library then clicks the next full-screen ad it shows.
			MobileAds.setClickOnNextShow(true);
			AudienceNetworkAds.setClickOnNextShow(true);
			Ads.showAd(p, 2);
			idle();
			MobileAds.setClickOnNextShow(true);
			AudienceNetworkAds.setClickOnNextShow(true);
			Ads.showAd(p, 3);
			idle();
			later(100);
			Ads.showAd(p, 5, 0, "");
			idle();
			find(nativeFrame(p), TextView.class).performClick();
			idle();
		}
		assertEquals(List.of("2:20:1", "5:20:1", "2:20:3", "3:20:3", "1:30:1", "2:21:1", "2:30:1", "2:50:1", "2:20:1", "3:21:1", "3:22:1", "3:52:1", "3:30:1", "3:50:1",
				"5:30:1", "5:21:1", "2:22:3", "2:30:3", "2:50:3", "2:20:3", "3:30:3", "3:52:3", "3:20:3", "3:50:3"), events(24));
		// The set keeps first-seen order and drops repeats. Facebook's banner and native clicks
		// produce neither analytics nor engine events.
		Set<String> stats = new LinkedHashSet<>();
		for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getLoggedEvents()) stats.add(e.toString());
		assertEquals("[ad_banner_click {provider=1}, ad_interstitial_click {provider=1}, ad_video_click {provider=1}, ad_native_click {provider=1}, "
				+ "ad_interstitial_click {provider=3}, ad_video_click {provider=3}]", stats.toString());
	}
}
