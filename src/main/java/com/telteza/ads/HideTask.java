/*
 * UI-thread job that hides one display type on a provider, reading the array entry only when it
 * runs.
 */
package com.telteza.ads;

final class HideTask implements Runnable {
    final int providerIndex;
    final int adType;

    HideTask(int providerIndex, int adType) {
        this.providerIndex = providerIndex;
        this.adType = adType;
    }

    public final void run() {
        Ads.providers[this.providerIndex].hideAd(this.adType);
    }
}
