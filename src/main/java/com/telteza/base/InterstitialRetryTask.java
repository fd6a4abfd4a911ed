/*
 * A delayed retry posted after an interstitial load fails; it asks the same adapter to load again.
 */
package com.telteza.base;

final class InterstitialRetryTask implements Runnable {
    final InterstitialLoadListener loadListener;

    InterstitialRetryTask(InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void run() {
        loadListener.adapter.loadInterstitial();
    }
}
