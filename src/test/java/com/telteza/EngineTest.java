/*
 * Base class for engine tests run by EngineRunner. engineLoad gives AppInfo a fixed service,
 * channel and config. launch drives BEActivity up to resume and keeps its controller, and
 * closeActivity tears it down after each test. embedded makes the engine take over through
 * App.nativeCall. engineCalls polls the main looper until the engine has received enough calls
 * with a given what code.
 */
package com.telteza;

import android.os.Looper;

import com.telteza.base.App;
import com.telteza.base.AppInfo;
import com.telteza.engine.EngineRunner;
import com.telteza.engine.ShadowBEApplication;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the engine's load as the start plays it, then helpers to launch BEActivity,
 * switch to embedded mode and read what the engine received.
 */
@RunWith(EngineRunner.class)
public abstract class EngineTest {
	/**
	 * Tests compare AppInfo's service and channel ids against these.
	 */
	public static final int SERVICE_ID = 2500;
	public static final int CHANNEL_ID = 45000;

	static void engineLoad() {
		// The config is newline-separated key=value lines, split at the first equals sign.
		AppInfo.init(SERVICE_ID, 35, CHANNEL_ID, "companyName=测试工作室\ncsTel=400-123-4567\ncsMail=help@example.com");
	}

	protected ActivityController<BEActivity> controller;

	/** Takes BEActivity through create, start and resume, as Android does at launch. */
	protected BEActivity launch() {
		controller = Robolectric.buildActivity(BEActivity.class).setup();
		// Runs what the launch posted, so startup work is finished before the test reads any
		// state.
		idle();
		return controller.get();
	}

	/** Ends the activity as Android does, so the next test starts from a clean device. */
	@After
	public void closeActivity() {
		// Null when the test never called launch.
		if (controller != null) {
			controller.close();
		}
	}

	/** Runs what is posted on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** App.nativeCall(0): the engine takes over, as in embedded mode. */
	protected static void embedded() {
		App.nativeCall(RuntimeEnvironment.getApplication(), 0, 0L, 0, "", 0, 0, "", "", null, null);
	}

	/**
	 * The engine's calls with this what code, once count of them arrived on the GL thread (or after
	 * two seconds).
	 */
	protected static List<ShadowBEApplication.Call> engineCalls(int what, int count) {
		// The deadline is two seconds ahead. On timeout the shorter list is returned, so the
		// caller's assertion shows what did arrive.
		long end = System.currentTimeMillis() + 2000;
		List<ShadowBEApplication.Call> calls = ShadowBEApplication.calls(what);
		while (calls.size() < count && System.currentTimeMillis() < end) {
			idle();
			try {
				// Gives the GL thread time to deliver calls between polls; an interrupt ends the
				// wait early.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
			calls = ShadowBEApplication.calls(what);
		}
		return calls;
	}
}
