// Stand-in for Google Analytics for Firebase (not served by any registry here): every event and
// user property is kept as the analytics server would receive it, in static records a test can
// read, and logged. As the real client does, an event with an invalid name is dropped, parameters
// with invalid names or unsupported types are left out, and text values are cut to 100 characters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");
    private static final Pattern PROPERTY_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,23}");
    private static final int MAX_TEXT = 100;
    private static final int MAX_PROPERTY_VALUE = 36;

    public static final class Event {
        public static final String APP_OPEN = "app_open";

        private Event() {
        }
    }

    /** One event as the server receives it: numbers as Long or Double, text as String. */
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

    public void logEvent(String name, Bundle params) {
        if (name == null || !NAME.matcher(name).matches()) {
            Log.e(TAG, "event dropped, invalid name: " + name);
            return;
        }
        Map<String, Object> sent = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (key == null || !NAME.matcher(key).matches()) {
                    Log.e(TAG, name + ": parameter left out, invalid name: " + key);
                } else if (value instanceof String) {
                    String s = (String) value;
                    sent.put(key, s.length() > MAX_TEXT ? s.substring(0, MAX_TEXT) : s);
                } else if (value instanceof Double || value instanceof Float) {
                    sent.put(key, ((Number) value).doubleValue());
                } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                        || value instanceof Byte) {
                    sent.put(key, ((Number) value).longValue());
                } else {
                    Log.e(TAG, name + ": parameter left out, unsupported type: " + key + "=" + value);
                }
            }
        }
        LoggedEvent event = new LoggedEvent(name, sent);
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "event " + event);
    }

    /** A null value removes the property. */
    public void setUserProperty(String name, String value) {
        if (name == null || !PROPERTY_NAME.matcher(name).matches()) {
            Log.e(TAG, "user property dropped, invalid name: " + name);
            return;
        }
        if (value != null && value.length() > MAX_PROPERTY_VALUE) {
            Log.e(TAG, "user property dropped, value too long: " + name + "=" + value);
            return;
        }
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
