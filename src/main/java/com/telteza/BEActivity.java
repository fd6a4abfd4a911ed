/*
 * Hosts a GLSurfaceView as the whole screen and forwards each lifecycle, result, intent and
 * permission callback to the BEAppInterface that BEApplication.getApp() returns, while window
 * focus goes to PartnerManager instead. Other code reaches the GL thread through queueGLViewEvent
 * and can pause or resume rendering through onGLViewPause and onGLViewResume. glView is assigned
 * in onCreate, so those three methods must not be called before it.
 */
package com.telteza;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.telteza.base.PartnerManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher activity. Its content is the engine's GL view, and each lifecycle call goes to
 * BEApplication.getApp().
 */
public class BEActivity extends Activity {
	private GLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		// The client version has to be set before setRenderer; GLSurfaceView rejects it
		// afterwards.
		glView.setEGLContextClientVersion(2);
		// The engine draws the game through its native side; this renderer only clears the frame.
		glView.setRenderer(new GLSurfaceView.Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				// Keeps the viewport matching the full surface after each resize or rotation.
				GLES20.glViewport(0, 0, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				// No clear colour is ever set here, so each frame is cleared to the GL default.
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			}
		});
		setContentView(glView);
		// App is told only after the view is in place, so it can already use queueGLViewEvent from
		// this call.
		BEApplication.getApp().onActivityCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		BEApplication.getApp().onActivityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rendering resumes before App hears of the resume, and onPause below notifies App before
		// pausing the view, so App's resume and pause calls both happen while the GL view is
		// running.
		glView.onResume();
		BEApplication.getApp().onActivityResume(this);
	}

	@Override
	protected void onPause() {
		// App is notified first, while the GL view still runs, and super.onPause comes last.
		BEApplication.getApp().onActivityPause(this);
		glView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		BEApplication.getApp().onActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BEApplication.getApp().onActivityRestart(this);
	}

	@Override
	protected void onDestroy() {
		BEApplication.getApp().onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BEApplication.getApp().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BEApplication.getApp().onActivityNewIntent(this, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		BEApplication.getApp().onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus is not passed to App; PartnerManager is the only receiver.
		PartnerManager.setFocus(hasFocus);
	}

	/** Runs the event on the GL view's thread, where the engine takes its calls. */
	public void queueGLViewEvent(Runnable event) {
		glView.queueEvent(event);
	}

	public void onGLViewPause() {
		glView.onPause();
	}

	public void onGLViewResume() {
		glView.onResume();
	}
}
