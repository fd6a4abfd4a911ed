/*
 * Runs Unity SDK initialization on the thread it is posted to, which is the UI thread in
 * UnityAdsAdapter.initialize.
 */
package com.telteza.base;

final class UnityInitTask implements Runnable {
    final UnityAdsAdapter adapter;

    UnityInitTask(UnityAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.initUnity();
    }
}
