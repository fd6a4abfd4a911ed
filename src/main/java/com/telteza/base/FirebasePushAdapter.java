/*
 * Push provider backed by Firebase. initialize asks for the instance id asynchronously, and
 * InstanceIdListener later fills token and sets initialized. Subscribe and unsubscribe calls made
 * before that are silently dropped, and the topic listeners only log their completion.
 */
package com.telteza.base;

import android.app.Activity;

import com.telteza.BELog;
import com.telteza.messaging.PushProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebasePushAdapter implements PushProvider {
    /**
     * Set by InstanceIdListener; stays false if the instance id request fails.
     */
    boolean initialized = false;
    String token = "";

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public boolean initialize(Activity activity) {
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new InstanceIdListener(this));
            // True means the request was registered, not that a token exists yet.
            return true;
        } catch (Exception exception) {
            BELog.e("", exception);
            return false;
        }
    }

    @Override
    public void subscribeTopic(String topicName) {
        if (!initialized) {
            return;
        }

        FirebaseMessaging.getInstance().subscribeToTopic(topicName).addOnCompleteListener(new SubscribeListener(this, topicName));
    }

    @Override
    public void unsubscribeTopic(String topicName) {
        if (!initialized) {
            return;
        }

        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName).addOnCompleteListener(new UnsubscribeListener(this, topicName));
    }
}
