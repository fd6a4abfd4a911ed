// Stand-in for Firebase Instance ID (not served by any registry here): getInstanceId() answers,
// on the main looper, with this install's id and push token, made once per install and kept in
// the application's SharedPreferences ("firebase_instance_id"). The application is found the way
// Firebase's own start-up would find it without being handed a context (the process's current
// application); when none can be found the id and token are kept per process instead.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.security.SecureRandom;

public final class FirebaseInstanceId {
    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS = "firebase_instance_id";
    private static final SecureRandom random = new SecureRandom();
    private static FirebaseInstanceId instance;
    private static String nextError;

    private String processId;
    private String processToken;

    private FirebaseInstanceId() {
    }

    /**
     * Works without any set-up here, whereas the real getInstance() uses the default FirebaseApp
     * and throws IllegalStateException when that app was never initialized.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String error;
            synchronized (FirebaseInstanceId.class) {
                error = nextError;
                nextError = null;
            }
            if (error != null) {
                Log.w(TAG, "getInstanceId failed: " + error);
                source.setException(new IOException(error));
                return;
            }
            InstanceIdResult result = load();
            Log.i(TAG, "instance id " + result.getId() + " token " + result.getToken());
            source.setResult(result);
        });
        return source.getTask();
    }

    /** Test hook: the next getInstanceId() fails with an IOException carrying this message. */
    public static synchronized void setNextError(String message) {
        nextError = message != null ? message : "SERVICE_NOT_AVAILABLE";
    }

    private synchronized InstanceIdResult load() {
        Context app = currentApplication();
        if (app == null) {
            if (processId == null) {
                processId = randomString(8);
                processToken = processId + ":" + randomString(105);
            }
            return new InstanceIdResult(processId, processToken);
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        String token = prefs.getString("token", null);
        if (id == null || token == null) {
            id = randomString(8);
            token = id + ":" + randomString(105);
            prefs.edit().putString("id", id).putString("token", token).commit();
        }
        return new InstanceIdResult(id, token);
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "no application context: " + e);
            return null;
        }
    }

    /** n random bytes, URL-safe base64 without padding. */
    private static String randomString(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
