package com.telteza.base;

import com.telteza.EngineTest;
import com.telteza.ads.Ads;
import com.telteza.engine.ShadowBEApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppTest extends EngineTest {
	@Test
	public void embeddedEventsReachTheEngine() {
		launch();
		embedded();
		assertEquals(2, engineCalls(-97, 2).size());
		Ads.onCallback(1, 2, 20);
		ShadowBEApplication.Call call = engineCalls(-102, 1).get(0);
		assertEquals(2, call.arg1);
		assertEquals(20, call.arg2);
	}
}
