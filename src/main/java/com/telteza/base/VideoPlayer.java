/*
 * Builds a VideoView as the whole content of a VideoActivity, plays the URI from the video.path
 * extra, and finishes the activity when playback completes or fails. start and stop share one
 * static view, so only the most recent player is tracked.
 */
package com.telteza.base;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.telteza.VideoActivity;

/**
 * Plays the intent's video.path full screen in the VideoActivity, which finishes when the video
 * ends or fails.
 */
public final class VideoPlayer {
	/**
	 * Set by start and cleared by stop; it holds only the most recent player.
	 */
	private static VideoView videoView;

	public static void start(final VideoActivity activity) {
		videoView = new VideoView(activity);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				activity.finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				activity.finish();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		activity.setContentView(videoView);
		videoView.setVideoURI(Uri.parse(activity.getIntent().getStringExtra("video.path")));
		videoView.start();
	}

	public static void stop(VideoActivity activity) {
		// The context check stops an activity that no longer owns the view from stopping a newer
		// activity's playback.
		if (videoView != null && videoView.getContext() == activity) {
			videoView.stopPlayback();
			videoView = null;
		}
	}
}
