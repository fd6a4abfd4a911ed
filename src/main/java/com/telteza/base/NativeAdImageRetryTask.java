/*
 * Runs 30 seconds after a native image precache failure and starts over with a fresh native ad
 * request, not a repeat of the precache.
 */
package com.telteza.base;

final class NativeAdImageRetryTask implements Runnable {
    final NativeAdPrecacheListener parent;

    NativeAdImageRetryTask(NativeAdPrecacheListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.adapter.loadNativeAds();
    }
}
