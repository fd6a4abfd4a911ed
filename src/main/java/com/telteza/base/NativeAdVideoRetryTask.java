/*
 * Runs 30 seconds after a native video precache failure and starts over with a new native ad
 * request.
 */
package com.telteza.base;

final class NativeAdVideoRetryTask implements Runnable {
    final NativeAdPrecacheListener parent;

    NativeAdVideoRetryTask(NativeAdPrecacheListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.adapter.loadNativeAds();
    }
}
