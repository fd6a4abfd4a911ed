// Stand-in for Firebase Cloud Messaging (not served by any registry here): topic subscriptions
// complete at once (listeners are called on the main looper) and the set of subscribed topics is
// kept where a test can read it.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final Set<String> topics = new LinkedHashSet<>();
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /**
     * This never fails here, whereas FirebaseMessaging.getInstance throws IllegalStateException
     * when the default FirebaseApp has not been initialized.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return change(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return change(topic, false);
    }

    /**
     * Any topic, even null, is accepted here, whereas Firebase rejects invalid topic names with
     * IllegalArgumentException.
     */
    private Task<Void> change(String topic, boolean subscribe) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (topics) {
            if (subscribe)
                topics.add(topic);
            else
                topics.remove(topic);
        }
        Log.i(TAG, (subscribe ? "subscribed to " : "unsubscribed from ") + topic);
        source.setResult(null);
        return source.getTask();
    }

    /** Test reader: the topics subscribed now, in subscription order. */
    public static Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return new LinkedHashSet<>(topics);
        }
    }

    /** Test hook: forgets every subscription. */
    public static void resetForTest() {
        synchronized (topics) {
            topics.clear();
        }
    }
}
