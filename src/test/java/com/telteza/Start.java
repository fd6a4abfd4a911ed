package com.telteza;

import android.os.Looper;

import com.telteza.base.AppInfo;
import com.telteza.engine.EngineRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: what a device and the engine do at launch. The engine's load gives AppInfo its
 * service, channel and config; Robolectric then creates BEApplication from the manifest, and
 * BEActivity goes through create, start and resume. The log, at debug level, goes to standard
 * output. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(EngineRunner.class)
public class Start {
	static void engineLoad() {
		ShadowLog.stream = System.out;
		ShadowSystemProperties.override("debug.internal.log.level", "3");
		AppInfo.init(2500, 35, 45000, "serviceType=益智\ncompanyName=示例游戏工作室\ncsTel=400-000-0000\ncsMail=service@example.com");
	}

	@Test
	public void start() {
		Robolectric.buildActivity(BEActivity.class).create().start().resume().visible().windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
