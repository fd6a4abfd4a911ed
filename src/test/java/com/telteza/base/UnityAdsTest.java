/*
 * Drives Unity Ads as provider 5 through Ads, with the UnityAds stub in place of the SDK. Each
 * test starts from a reset stub, a launched activity in embedded mode and an empty list of engine
 * calls, so the -102 events read by adEvents are only those the test caused. The tests check which
 * ad types the provider offers, that placements become ready after initialize, the events a shown
 * ad sends and how placement names map to ad types.
 */
package com.telteza.base;

import com.telteza.EngineTest;
import com.telteza.ads.Ads;
import com.telteza.engine.ShadowBEApplication;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Unity Ads, provider 5. */
public class UnityAdsTest extends EngineTest {
	@Before
	public void start() {
		UnityAds.resetForTest();
		launch();
		embedded();
		// Dropping the calls made while launching keeps adEvents(count) counting from the test's
		// first event.
		ShadowBEApplication.reset();
	}

	/** The ad events the engine got, as "type:event", each with provider id 5. */
	private static List<String> adEvents(int count) {
		List<String> events = new ArrayList<>();
		for (ShadowBEApplication.Call c : engineCalls(-102, count)) {
			assertEquals(5, c.width);
			events.add(c.arg1 + ":" + c.arg2);
		}
		return events;
	}

	@Test
	public void initializeThenShowBothPlacements() {
		// Ad type 1 is not offered; types 2 and 3 are, but nothing is ready before initialize.
		assertFalse(Ads.isAvailable(5, 1));
		assertTrue(Ads.isAvailable(5, 2) && Ads.isAvailable(5, 3));
		assertFalse(Ads.isReady(5, 3));
		Ads.initialize(5);
		idle();
		assertEquals("initialized game ua1000001", ShadowLog.getLogsForTag("UnityAdsStandIn").get(0).msg);
		assertTrue(Ads.isReady(5, 2) && Ads.isReady(5, 3));
		Ads.showAd(5, 3);
		idle();
		// A completed ad sends 21, 52, 50 for its type; the second show appends its own three
		// after the first.
		assertEquals("[3:21, 3:52, 3:50]", adEvents(3).toString());
		Ads.showAd(5, 2);
		idle();
		assertEquals("[3:21, 3:52, 3:50, 2:21, 2:52, 2:50]", adEvents(6).toString());
		// Both placements are ready again after being shown.
		assertTrue(Ads.isReady(5, 2) && Ads.isReady(5, 3));
	}

	@Test
	public void onlyACompletedVideoRewards() {
		Ads.initialize(5);
		idle();
		UnityAds.setNextFinishState(UnityAds.FinishState.SKIPPED);
		Ads.showAd(5, 3);
		idle();
		UnityAds.setNextFinishState(UnityAds.FinishState.ERROR);
		Ads.showAd(5, 3);
		idle();
		// A skipped or failed video sends 21 and 50 without the 52 a completed one sends.
		assertEquals("[3:21, 3:50, 3:21, 3:50]", adEvents(4).toString());
	}

	@Test
	public void placementsGiveTheAdType() {
		UnityAdsAdapter adapter = new UnityAdsAdapter();
		assertEquals(3, adapter.getAdType("rewardedVideo"));
		assertEquals(2, adapter.getAdType("video"));
		// Only rewardedVideo maps to 3; any other placement name, such as banner, gives 2.
		assertEquals(2, adapter.getAdType("banner"));
	}
}
