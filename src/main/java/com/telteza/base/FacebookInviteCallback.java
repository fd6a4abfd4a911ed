/*
 * A FacebookCallback for the invite dialog that ignores the result object and the exception, and
 * reports only which of the three outcomes occurred through Sns.onCallback, with the first two
 * arguments fixed at 2 and 1.
 */
package com.telteza.base;

import com.telteza.sns.Sns;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Forwards the invite dialog result to Sns. Only the third argument changes: 1 for success, 0 for
 * cancel, -1 for error.
 */
final class FacebookInviteCallback implements FacebookCallback {
    final FacebookSns platform;

    FacebookInviteCallback(FacebookSns platform) {
        this.platform = platform;
    }

    private static void reportSuccess() {
        Sns.onCallback(2, 1, 1, "");
    }

    @Override
    public final void onCancel() {
        Sns.onCallback(2, 1, 0, "");
    }

    @Override
    public final void onError(FacebookException error) {
        Sns.onCallback(2, 1, -1, "");
    }

    @Override
    public final void onSuccess(Object result) {
        reportSuccess();
    }
}
