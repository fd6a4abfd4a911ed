/*
 * UI-thread job that forwards display type, style and position to the provider's showAd. The
 * provider entry is read when the job runs, after Ads.showAd has checked readiness.
 */
package com.telteza.ads;

final class ShowTask implements Runnable {
    final int providerIndex;
    final int adType;
    final int style;
    final String position;

    ShowTask(int providerIndex, int adType, int style, String position) {
        this.providerIndex = providerIndex;
        this.adType = adType;
        this.style = style;
        this.position = position;
    }

    public final void run() {
        Ads.providers[this.providerIndex].showAd(this.adType, this.style, this.position);
    }
}
