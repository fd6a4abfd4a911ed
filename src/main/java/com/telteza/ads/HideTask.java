package com.telteza.ads;

/**
 * Runs on the UI thread; the provider entry is read when the task runs.
 */
final class HideTask implements Runnable {
    final int providerIndex;
    final int adIndex;

    HideTask(int providerIndex, int adIndex) {
        this.providerIndex = providerIndex;
        this.adIndex = adIndex;
    }

    public final void run() {
        Ads.providers[this.providerIndex].hideAd(this.adIndex);
    }
}
