/*
 * Defines the contract between the Android entry classes and the game runtime: three application
 * callbacks, one method per forwarded activity callback, plus exit and accessors for the current
 * activity and application. Every activity callback carries the BEActivity except
 * onActivityRequestPermissionsResult, which gets only the request code and the two arrays.
 */
package com.telteza;

import android.content.Intent;

/**
 * What BEApplication and BEActivity hand their lifecycle to; App implements it.
 */
public interface BEAppInterface {
	void onApplicationAttachBaseContext(BEApplication application);

	void onApplicationCreate(BEApplication application);

	void onApplicationTerminate(BEApplication application);

	void onActivityCreate(BEActivity activity);

	void onActivityStart(BEActivity activity);

	void onActivityResume(BEActivity activity);

	void onActivityPause(BEActivity activity);

	void onActivityStop(BEActivity activity);

	void onActivityRestart(BEActivity activity);

	void onActivityDestroy(BEActivity activity);

	void onActivityResult(BEActivity activity, int requestCode, int resultCode, Intent data);

	void onActivityNewIntent(BEActivity activity, Intent intent);

	void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void exit(BEActivity activity);

	BEActivity getActivity();

	BEApplication getApplication();
}
