// Stand-in for the Google Mobile Ads SDK (not served by any registry here): an ad request that
// keeps what it was built with, so a test can read the network extras back.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        this.networkExtras = new HashMap<>();
        for (Map.Entry<Class<?>, Bundle> e : builder.networkExtras.entrySet()) {
            this.networkExtras.put(e.getKey(), new Bundle(e.getValue()));
        }
    }

    /**
     * The extras bundle added for that adapter class, or null when none was added. Read by tests
     * (e.g. "npa", "max_ad_content_rating" for AdMobAdapter.class).
     */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        Bundle b = networkExtras.get(adapterClass);
        return b == null ? null : new Bundle(b);
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            // Kept but never read, so a request never yields test ads, unlike the SDK, which
            // serves test ads to the listed devices.
            testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, new Bundle(extras));
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
