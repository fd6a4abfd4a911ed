/*
 * Checks that App.shareApp opens a chooser around a SEND intent whose subject is "Back end" and
 * whose text is prefixed with "[Back end]".
 */
package com.telteza.base;

import android.content.Intent;

import com.telteza.EngineTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends EngineTest {
	/**
	 * Idles, then unwraps the chooser's EXTRA_INTENT and checks that it is a SEND intent with the
	 * expected subject.
	 */
	private static Intent shared() {
		idle();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Back end", send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send;
	}

	@Test
	public void shareMessageOrTheStoreLink() {
		launch();
		App.shareApp("一起来玩");
		assertEquals("[Back end] 一起来玩", shared().getStringExtra(Intent.EXTRA_TEXT));
		// With two arguments, the shared text is the Play Store link, not the message.
		App.shareApp("主题", "消息");
		assertEquals("[Back end] https://play.google.com/store/apps/details?id=com.telteza", shared().getStringExtra(Intent.EXTRA_TEXT));
	}
}
