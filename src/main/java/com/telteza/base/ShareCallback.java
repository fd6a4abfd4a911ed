/*
 * Maps the outcome of a Facebook share dialog to Sns.onCallback. The result code is 1 on success,
 * 0 on cancel and -1 on error, always with the same first two arguments and an empty string.
 */
package com.telteza.base;

import com.telteza.sns.Sns;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class ShareCallback implements FacebookCallback {
    final ShareRunnable owner;

    ShareCallback(ShareRunnable owner) {
        this.owner = owner;
    }

    private static void reportSuccess() {
        Sns.onCallback(2, 2, 1, "");
    }

    @Override
    public final void onCancel() {
        Sns.onCallback(2, 2, 0, "");
    }

    @Override
    public final void onError(FacebookException facebookException) {
        Sns.onCallback(2, 2, -1, "");
    }

    @Override
    public final void onSuccess(Object obj) {
        reportSuccess();
    }
}
