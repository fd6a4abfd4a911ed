// Stand-in for UMeng analytics (not served by any registry here): every event is kept as the
// analytics server would receive it (app key, event id, attributes) in a static list a test can
// read, and logged; session starts and ends (onResume / onPause) are kept in a session log.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL
    }

    /** One event as the server receives it. appKey is null when UMConfigure.init had not run. */
    public static final class LoggedEvent {
        public final String appKey;
        public final String name;
        public final Map<String, Object> params;

        LoggedEvent(String appKey, String name, Map<String, Object> params) {
            this.appKey = appKey;
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<LoggedEvent> events = new ArrayList<>();
    private static final List<String> sessionLog = new ArrayList<>();
    private static final Map<String, Long> resumedAt = new HashMap<>();

    private MobclickAgent() {
    }

    /**
     * This only logs the mode, whereas in the UMeng SDK the mode decides whether activity pages
     * are recorded automatically (AUTO) or only through onPageStart and onPageEnd calls (MANUAL).
     */
    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "page collection mode " + mode);
    }

    /** Starts the session of the given activity (context). */
    public static void onResume(Context context) {
        String who = context.getClass().getName();
        synchronized (events) {
            resumedAt.put(who, SystemClock.elapsedRealtime());
            sessionLog.add("resume " + who);
        }
        Log.i(TAG, "session resume " + who);
    }

    /** Ends the session of the given activity (context), with its length in milliseconds. */
    public static void onPause(Context context) {
        String who = context.getClass().getName();
        String line;
        synchronized (events) {
            Long since = resumedAt.remove(who);
            line = since != null ? "pause " + who + " " + (SystemClock.elapsedRealtime() - since) + "ms"
                    : "pause " + who + " (not resumed)";
            sessionLog.add(line);
        }
        Log.i(TAG, "session " + line);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        String appKey = UMConfigure.getAppKey();
        if (appKey == null)
            Log.w(TAG, "event " + eventId + " before UMConfigure.init");
        LoggedEvent event = new LoggedEvent(appKey, eventId,
                map != null ? new LinkedHashMap<>(map) : new LinkedHashMap<>());
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "event " + event);
    }

    /** Test reader: every event sent so far, in order. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test reader: "resume &lt;activity class&gt;" and "pause &lt;activity class&gt; &lt;n&gt;ms" lines, in order. */
    public static List<String> getSessionLog() {
        synchronized (events) {
            return new ArrayList<>(sessionLog);
        }
    }

    /** Test hook: forgets events and sessions. */
    public static void resetForTest() {
        synchronized (events) {
            events.clear();
            sessionLog.clear();
            resumedAt.clear();
        }
    }
}
