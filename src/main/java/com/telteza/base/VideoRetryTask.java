/*
 * A delayed retry posted after a video load fails; it asks the same adapter to load an
 * incentivized ad again.
 */
package com.telteza.base;

final class VideoRetryTask implements Runnable {
    final VideoLoadListener loadListener;

    VideoRetryTask(VideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void run() {
        loadListener.adapter.loadIncentivized();
    }
}
