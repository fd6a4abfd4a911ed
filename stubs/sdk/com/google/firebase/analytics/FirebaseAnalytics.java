// Stand-in for Google Analytics for Firebase (not served by any registry here): every event and
// user property is kept as the analytics server would receive it, in static records a test can
// read, and logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";

    public static final class Event {
        public static final String APP_OPEN = "app_open";

        private Event() {
        }
    }

    /** One event as the server receives it: name and parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> params;

        LoggedEvent(String name, Map<String, Object> params) {
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<LoggedEvent> events = new ArrayList<>();
    private static final Map<String, String> userProperties = new LinkedHashMap<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Keeps every name and parameter as given; the real library checks event names and parameters
     * against its length and naming rules and rejects or alters those that break them, so events
     * it would refuse still show up in getLoggedEvents.
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> sent = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet())
                sent.put(key, params.get(key));
        }
        LoggedEvent event = new LoggedEvent(name, sent);
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "event " + event);
    }

    /** A null value removes the property. */
    public void setUserProperty(String name, String value) {
        synchronized (events) {
            if (value == null)
                userProperties.remove(name);
            else
                userProperties.put(name, value);
        }
        Log.i(TAG, "user property " + name + "=" + value);
    }

    /** Test reader: every event sent so far, in order. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test reader: the user properties now set. */
    public static Map<String, String> getUserProperties() {
        synchronized (events) {
            return new LinkedHashMap<>(userProperties);
        }
    }

    /** Test hook: forgets the events and user properties. */
    public static void resetForTest() {
        synchronized (events) {
            events.clear();
            userProperties.clear();
        }
    }
}
