/*
 * Hands its whole life to VideoPlayer: start in onCreate and stop in onDestroy, both given this
 * activity.
 */
package com.telteza;

import android.app.Activity;
import android.os.Bundle;

import com.telteza.base.VideoPlayer;

/**
 * Full-screen video opened by App.openVideoPlayer with type 1; the path is the intent's
 * video.path.
 */
public class VideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoPlayer.start(this);
	}

	@Override
	protected void onDestroy() {
		// stop runs before super.onDestroy, while the activity is still intact.
		VideoPlayer.stop(this);
		super.onDestroy();
	}
}
