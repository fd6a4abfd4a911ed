/*
 * Delayed runnable from BannerLoadListener that asks the adapter to load the next banner.
 */
package com.telteza.base;

final class BannerRetryTask implements Runnable {
    final BannerLoadListener parent;

    BannerRetryTask(BannerLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.adapter.loadBanner();
    }
}
