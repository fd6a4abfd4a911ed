/*
 * Delayed runnable, posted after a failed native load, that requests one native ad again.
 */
package com.telteza.base;

final class NativeAdReloadTask implements Runnable {
    final NativeAdLoadListener parent;

    NativeAdReloadTask(NativeAdLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.adapter.loadNativeAds();
    }
}
