/*
 * Completion callback for FirebasePushAdapter.initialize. On success it stores the token, marks
 * the adapter initialized and notifies Push. On failure it logs and leaves the adapter
 * uninitialized.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.messaging.Push;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

final class InstanceIdListener implements OnCompleteListener {
    final FirebasePushAdapter adapter;

    InstanceIdListener(FirebasePushAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(Task task) {
        try {
            if (!task.isSuccessful()) {
                BELog.w("PushAdapter_Firebase.getInstanceId failed", task.getException());
                return;
            }
            this.adapter.token = ((InstanceIdResult) task.getResult()).getToken();
            BELog.d("PushAdapter_Firebase.getInstanceId token=" + this.adapter.token);
            // Set before Push.onInitCompleted, so the adapter stops dropping topic calls made from
            // that point on.
            this.adapter.initialized = true;
            Push.onInitCompleted(1);
        } catch (Exception e) {
            BELog.e("", e);
        }
    }
}
