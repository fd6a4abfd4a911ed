// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a native ad loader. A
// load is answered on the main looper (see MobileAds): success gives a placeholder UnifiedNativeAd
// to the OnUnifiedNativeAdLoadedListener, failure calls the AdListener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        this.adUnitId = b.adUnitId;
        this.loadedListener = b.loadedListener;
        this.adListener = b.adListener;
    }

    public void loadAd(AdRequest request) {
        final int code = MobileAds.takeLoadResult(adUnitId, request);
        MobileAds.post(() -> {
            if (code != 0) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(code);
                }
                return;
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (loadedListener != null) {
                loadedListener.onUnifiedNativeAdLoaded(UnifiedNativeAd.createPlaceholder(adUnitId, adListener));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            // The context is dropped because placeholder ads need none, while the SDK's loader
            // uses it to load and render ads.
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        /** Placeholder ads have no video, so the options are accepted and not used. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
