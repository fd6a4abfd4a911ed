// Stand-in for the AppLovin SDK (not served by any registry here): one SDK per application,
// giving the ad service and the native ad service.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.nativeAds.AppLovinNativeAdService;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();
    private final AppLovinNativeAdService nativeAdService;

    private AppLovinSdk(Context context) {
        this.context = context;
        this.nativeAdService = new AppLovinNativeAdService(context);
    }

    /** The SDK of this context's application, made on first use (and anew for another app). */
    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
        if (instance == null || instance.context != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
        Log.i("AppLovinStandIn", "SDK initialized for " + context.getPackageName());
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
