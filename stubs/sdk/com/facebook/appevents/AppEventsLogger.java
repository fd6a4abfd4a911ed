// Stand-in for the Facebook SDK's app events (not served by any registry here): every event is
// kept as the analytics server would receive it (name and parameters; a purchase's amount as
// "_valueToSum") in a static list a test can read, and logged.
package com.facebook.appevents;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppEventsLogger {
    private static final String TAG = "FacebookAppEvents";
    public static final String PARAM_VALUE_TO_SUM = "_valueToSum";

    /** One event as the server receives it. */
    public static final class LoggedEvent {
        public final String appId;
        public final String name;
        public final Map<String, Object> params;

        LoggedEvent(String appId, String name, Map<String, Object> params) {
            this.appId = appId;
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<LoggedEvent> events = new ArrayList<>();

    private final String appId;

    private AppEventsLogger(String appId) {
        this.appId = appId;
    }

    /** A logger for the application id in the manifest's com.facebook.sdk.ApplicationId. */
    public static AppEventsLogger newLogger(Context context) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object v = info.metaData.get("com.facebook.sdk.ApplicationId");
                appId = v != null ? String.valueOf(v) : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
        return new AppEventsLogger(appId);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet())
                params.put(key, parameters.get(key));
        }
        record(eventName, params);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A null currency or amount throws NullPointerException here; the SDK instead reports a
        // developer error and drops the purchase.
        params.put(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.getCurrencyCode());
        params.put(PARAM_VALUE_TO_SUM, purchaseAmount.doubleValue());
        record(AppEventsConstants.EVENT_NAME_PURCHASED, params);
    }

    private void record(String name, Map<String, Object> params) {
        LoggedEvent event = new LoggedEvent(appId, name, params);
        // Kept in memory only; the SDK queues events and sends them to Facebook's servers in
        // batches.
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "app " + appId + " event " + event);
    }

    /** Test reader: every event logged so far, in order. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test hook (FacebookSdk.resetForTest calls it): forgets the logged events. */
    public static void resetForTest() {
        synchronized (events) {
            events.clear();
        }
    }
}
