/*
 * Drives the App dialogs and toasts and checks what each button leads to: dismissing, resuming or
 * pausing the GL view, killing the process, or starting an activity. The GLView shadow records
 * pause and resume in a static flag, so the exit tests can see whether the game was paused. The
 * helpers idle the main looper before reading the latest dialog and after each click, because the
 * dialogs and their button handlers run as posted main-thread work.
 */
package com.telteza.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.opengl.GLSurfaceView;
import android.os.Process;

import com.telteza.EngineTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers GLView in place of Robolectric's GLSurfaceView shadow for every test in this class.
 */
@Config(shadows = DialogTest.GLView.class)
public class DialogTest extends EngineTest {
	/** Keeps whether the GL view is paused (Robolectric's own shadow ignores pause and resume). */
	@Implements(GLSurfaceView.class)
	public static class GLView extends ShadowGLSurfaceView {
		/**
		 * The flag is static, so the tests read it without holding the view. The last onPause or
		 * onResume call wins.
		 */
		static boolean paused;

		@Implementation
		protected void onPause() {
			paused = true;
		}

		@Implementation
		protected void onResume() {
			paused = false;
		}
	}

	/**
	 * Idles first so that a dialog posted to the main thread is created before the latest one is
	 * fetched.
	 */
	private static AlertDialog dialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles after the click so the button's handler and the dismissal have run before the caller
	 * asserts.
	 */
	private static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	/**
	 * Robolectric returns and consumes the next started intent, or null if none was started.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void dialogsAndToasts() {
		launch();
		App.showDialog("公告", "明天维护");
		AlertDialog d = dialog();
		assertEquals("明天维护", shadowOf(d).getMessage());
		assertEquals("公告", shadowOf(d).getTitle().toString());
		// An empty title gives an empty title. The positive button dismisses the dialog.
		App.showDialog("", "没有标题");
		d = dialog();
		assertEquals("", shadowOf(d).getTitle().toString());
		click(d, BUTTON_POSITIVE);
		assertFalse(d.isShowing());

		App.showToast("你好", 1);
		idle();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// Redeeming a gift code only shows a toast saying that this version does not support
		// codes.
		AppInfo.exchangeGifCode("ABC123");
		idle();
		assertEquals("本版本不支持兑换码功能。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitPausesTheGameAndEndsTheProcess() {
		launch();
		// Exit asks for confirmation and pauses the GL view. Negative dismisses the dialog,
		// resumes the view and leaves the process alive.
		App.exit();
		AlertDialog d = dialog();
		assertEquals("您确定立即退出游戏吗？", shadowOf(d).getMessage());
		assertTrue(GLView.paused);
		click(d, BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertFalse(GLView.paused);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// nativeCall with code 210 opens the same exit dialog. Positive then kills the process.
		App.nativeCall(controller.get(), 210, 0L, 0, "", 0, 0, "", "", null, null);
		d = dialog();
		assertTrue(d.isShowing() && GLView.paused);
		click(d, BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void reviewPrompt() {
		launch();
		App.evaluateApp(1);
		AlertDialog d = dialog();
		assertEquals("喜欢这个游戏吗？请给我们评个分吧！", shadowOf(d).getMessage());
		assertEquals("以后再说", d.getButton(BUTTON_NEGATIVE).getText());
		assertEquals("我有问题", d.getButton(BUTTON_NEUTRAL).getText());
		assertEquals("去评分", d.getButton(BUTTON_POSITIVE).getText());
		// The neutral button opens a second dialog that carries the support phone line.
		click(d, BUTTON_NEUTRAL);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("客服电话：400-123-4567"));

		// Negative starts nothing. Positive opens the Play Store page for this package.
		App.evaluateApp(true);
		d = dialog();
		click(d, BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertNull(started());
		App.evaluateApp(true);
		click(dialog(), BUTTON_POSITIVE);
		assertEquals("https://play.google.com/store/apps/details?id=com.telteza", started().getDataString());
	}

	@Test
	public void storePageInTheStoreAppOrTheBrowser() {
		launch();
		// With no store app installed, the VIEW intent has no component, so any handler can take
		// it. Once com.android.vending is installed, the intent targets its AssetBrowserActivity
		// with the same URL.
		App.evaluateApp(0);
		idle();
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertNull(i.getComponent());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		App.evaluateApp(false);
		idle();
		i = started();
		assertEquals("com.android.vending.AssetBrowserActivity", i.getComponent().getClassName());
		assertEquals("https://play.google.com/store/apps/details?id=com.telteza", i.getDataString());
	}
}
