/*
 * Completion callback for FirebasePushAdapter.unsubscribeTopic. It only logs the topic, adding the
 * exception when the unsubscription failed, and leaves the adapter's state untouched.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

//Unsubscribing
final class UnsubscribeListener implements OnCompleteListener {
    final FirebasePushAdapter adapter;
    final String topic;

    UnsubscribeListener(FirebasePushAdapter adapter, String topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            BELog.w("PushAdapter_Firebase.unsubscribeTopic " + topic + " failed ", task.getException());
        }
        else {
            BELog.d("PushAdapter_Firebase.unsubscribeTopic " + topic);
        }
    }
}
