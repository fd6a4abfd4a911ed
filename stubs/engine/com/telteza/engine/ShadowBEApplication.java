// Stand-in for the game engine's native library (not to be had here): a Robolectric shadow of
// BEApplication that implements its native methods in Java. It records every nativeMethod call
// for a test or the start to read, logs it, and answers the embedded-mode getters from a
// key/value configuration that whoever plays the engine fills.
package com.telteza.engine;

import android.content.Context;
import android.util.Log;

import com.telteza.BEApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(BEApplication.class)
public class ShadowBEApplication extends ShadowApplication {
    /** One nativeMethod call as the engine received it. */
    public static final class Call {
        public final int what;
        public final long arg1;
        public final int arg2;
        public final String str1;
        public final int width;
        public final int height;
        public final String scale;
        public final String extension;
        public final Object data;
        public final Object dataLength;

        Call(int what, long arg1, int arg2, String str1, int width, int height, String scale, String extension, Object data, Object dataLength) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.str1 = str1;
            this.width = width;
            this.height = height;
            this.scale = scale;
            this.extension = extension;
            this.data = data;
            this.dataLength = dataLength;
        }

        @Override
        public String toString() {
            return "nativeMethod(" + what + ", " + arg1 + ", " + arg2 + ", " + str1 + ", " + width + ", " + height + ", "
                    + scale + ", " + extension + ", " + data + ", " + dataLength + ")";
        }
    }

    private static final List<Call> calls = new ArrayList<>();
    /** The engine's settings: SERVICE_ID, CHANNEL_ID, CHANNEL_GROUP and any property. */
    public static final Map<String, String> config = new HashMap<>();

    /** The calls received so far, in order. */
    public static synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The calls received so far with this what code, in order. */
    public static synchronized List<Call> calls(int what) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.what == what) found.add(call);
        }
        return found;
    }

    @Resetter
    public static synchronized void reset() {
        calls.clear();
        config.clear();
    }

    @Implementation
    protected static void nativeMethod(Context context, int what, long arg1, int arg2, String str1, int width, int height, String scale, String extension, Object data, Object dataLength) {
        Call call = new Call(what, arg1, arg2, str1, width, height, scale, extension, data, dataLength);
        synchronized (ShadowBEApplication.class) {
            calls.add(call);
        }
        Log.i("Engine", call.toString());
    }

    @Implementation
    protected static int getIntValue(String key, int defaultValue, int flags) {
        return g(key, defaultValue);
    }

    @Implementation
    protected static String getStringProperty(String key, String defaultValue) {
        return f(key, defaultValue);
    }

    @Implementation
    protected static int getServiceId() {
        return g("SERVICE_ID", 0);
    }

    @Implementation
    protected static int getChannelId() {
        return g("CHANNEL_ID", 0);
    }

    @Implementation
    protected static int getChannelGroup() {
        return g("CHANNEL_GROUP", getChannelId() / 1000);
    }

    @Implementation
    protected static synchronized String f(String name, String defaultValue) {
        String value = config.get(name);
        return value != null ? value : defaultValue;
    }

    @Implementation
    protected static synchronized int g(String name, int defaultValue) {
        try {
            return Integer.parseInt(config.get(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
