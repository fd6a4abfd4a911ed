/*
 * Completion callback for FirebasePushAdapter.subscribeTopic. It only logs the topic, adding the
 * exception when the subscription failed, and changes no adapter state.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

//Subscribing
final class SubscribeListener implements OnCompleteListener {
    final FirebasePushAdapter adapter;
    final String topic;

    SubscribeListener(FirebasePushAdapter adapter, String topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            BELog.w("PushAdapter_Firebase.subscribeTopic " + topic + " failed ", task.getException());
        }
        else {
            BELog.d("PushAdapter_Firebase.subscribeTopic " + topic);
        }
    }
}
