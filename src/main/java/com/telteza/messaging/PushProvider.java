/*
 * What Push needs from one push service: start it with an activity, read its token, and subscribe
 * to or leave topics by name.
 */
package com.telteza.messaging;

import android.app.Activity;

/**
 * A push service that Push drives; initialize answers whether it started.
 */
public interface PushProvider {
    String getToken();

    boolean initialize(Activity activity);

    void subscribeTopic(String topic);

    void unsubscribeTopic(String topic);
}
