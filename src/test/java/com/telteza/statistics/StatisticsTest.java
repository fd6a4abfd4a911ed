/*
 * Checks that Statistics turns each call into events for Firebase Analytics, Umeng's MobclickAgent
 * and Facebook's AppEventsLogger, each a stub that records what it receives. forget() clears all
 * three stubs, so a check after it sees only the calls made since. The helpers fetch the first
 * recorded event with a given name. The tests compare the names, parameter types and values each
 * service gets, including which call types send nothing.
 */
package com.telteza.statistics;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telteza.EngineTest;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each application attach adds the statisticians again (static state outlives a test method), so
 * an event may arrive more than once here: the checks read the first event of each name.
 */
public class StatisticsTest extends EngineTest {
	private static void forget() {
		FirebaseAnalytics.resetForTest();
		MobclickAgent.resetForTest();
		AppEventsLogger.resetForTest();
	}

	private static Map<String, Object> fa(String name) {
		// findFirst().get() throws when no event has that name, which fails the test.
		return FirebaseAnalytics.getLoggedEvents().stream().filter(e -> e.name.equals(name)).findFirst().get().params;
	}

	private static MobclickAgent.LoggedEvent um(String name) {
		return MobclickAgent.getLoggedEvents().stream().filter(e -> e.name.equals(name)).findFirst().get();
	}

	private static Map<String, Object> fb(String name) {
		return AppEventsLogger.getLoggedEvents().stream().filter(e -> e.name.equals(name)).findFirst().get().params;
	}

	@Test
	public void everyStatisticianBuildsItsEvents() {
		forget();
		launch();
		// Activity creation logs app_open to Firebase, and Umeng records resume and, on pause, the
		// time spent.
		assertEquals(Map.of("app_location", "activity_create"), fa("app_open"));
		assertTrue(MobclickAgent.getSessionLog().contains("resume com.telteza.BEActivity"));
		controller.pause();
		assertTrue(MobclickAgent.getSessionLog().stream().anyMatch(l -> l.matches("pause com.telteza.BEActivity \\d+ms")));

		forget();
		Statistics.logEvent("gift_open", "box=gold");
		Statistics.logLevel(7, 11, "");
		Statistics.logProperty(1, 42, "hammer", 3, 0, "");
		Statistics.logPurchase(0, 123, "coins_pack", 1999);
		Statistics.logRegistration("phone");
		Statistics.logUserLevel(30);

		// Each Umeng event carries the configured app key.
		assertEquals("5f0000000000000000000001", um("gift_open").appKey);
		// Umeng adds the _cnl_ channel 45000 when the params have none; Firebase does not.
		assertEquals(Map.of("_cnl_", "45000", "box", "gold"), um("gift_open").params);
		// The first number becomes a three-digit index: 7 gives 007, 42 gives 042, 123 gives 123;
		// logLevel type 11 sends level_up_succ.
		assertEquals(Map.of("index", "007", "level", 7), um("level_up_succ").params);
		assertEquals(Map.of("index", "042", "name", "hammer"), um("item_use").params);
		// Umeng gets the price 1999 as the float amount 19.99.
		assertEquals(Map.of("index", "123", "name", "coins_pack", "amount", 19.99f), um("puchase").params);

		assertEquals(Map.of("box", "gold"), fa("gift_open"));
		// Firebase gets level and level_id as longs, both set from the level number.
		assertEquals(Map.of("index", "007", "level", 7L, "level_id", 7L), fa("level_up_succ"));
		assertEquals(Map.of("index", "042", "name", "hammer"), fa("item_use"));
		// Firebase's price is the float 19.99 widened to double, with currency CNY.
		assertEquals(Map.of("index", "123", "name", "coins_pack", "price", (double) 19.99f, "currency", "CNY"), fa("purchase"));
		// logUserLevel sets a Firebase user property instead of an event.
		assertEquals(Map.of("level", "30"), FirebaseAnalytics.getUserProperties());

		assertEquals(Map.of("fb_level", 7), fb("fb_mobile_level_achieved"));
		// Facebook gets the amount as the double 19.99, not the widened float.
		assertEquals(Map.of("fb_currency", "CNY", "_valueToSum", 19.99), fb("fb_mobile_purchase"));
		assertEquals(Map.of("fb_registration_method", "phone"), fb("fb_mobile_complete_registration"));
	}

	@Test
	public void onlyLevelAndPropertyTypesSendEvents() {
		launch();
		forget();
		// logLevel type 0 sends level_up_start, 10 level_up_fail and 1 nothing; logProperty type 0
		// sends item_buy and 2 nothing.
		Statistics.logLevel(5, 0, "");
		Statistics.logLevel(42, 10, "");
		Statistics.logLevel(9, 1, "");
		Statistics.logProperty(0, 8, "gem", 1, 0, "");
		Statistics.logProperty(2, 9, "gem", 1, 0, "");

		List<String> names = FirebaseAnalytics.getLoggedEvents().stream().map(e -> e.name).distinct().collect(Collectors.toList());
		assertEquals(List.of("level_up_start", "level_up_fail", "item_buy"), names);
		names = MobclickAgent.getLoggedEvents().stream().map(e -> e.name).distinct().collect(Collectors.toList());
		assertEquals(List.of("level_up_start", "level_up_fail", "item_buy"), names);
		// None of these reaches Facebook.
		assertEquals(List.of(), AppEventsLogger.getLoggedEvents());
		assertEquals("005", fa("level_up_start").get("index"));
		assertEquals("042", um("level_up_fail").params.get("index"));
		assertEquals("008", fa("item_buy").get("index"));
		assertEquals("008", um("item_buy").params.get("index"));
	}

	@Test
	public void eventParamsLevelKeysAndChannel() {
		launch();
		forget();
		Statistics.logEvent("stage_end", "level=12\nlevel_id=3\nscore=880\n_cnl_=store7");
		Statistics.logEvent("stage_quit", "level=max");

		// Firebase turns numeric level and level_id into longs and keeps the rest as strings,
		// including a given _cnl_; Umeng keeps everything as strings.
		assertEquals(Map.of("level", 12L, "level_id", 3L, "score", "880", "_cnl_", "store7"), fa("stage_end"));
		assertEquals(Map.of("level", "12", "level_id", "3", "score", "880", "_cnl_", "store7"), um("stage_end").params);
		// A level that is not a number is dropped by Firebase but passed on unchanged by Umeng,
		// which also adds its default channel.
		assertEquals(Map.of(), fa("stage_quit"));
		assertEquals(Map.of("level", "max", "_cnl_", "45000"), um("stage_quit").params);
	}
}
