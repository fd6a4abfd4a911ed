// Stand-in for the Facebook SDK (not served by any registry here): what the share and invite
// dialogs have in common. Showing posts the outcome on the main looper as
// an activity result with the dialog's request code through the CallbackManager given to
// registerCallback: RESULT_OK -> onSuccess, RESULT_CANCELED -> onCancel, an extra "error" ->
// onError. The outcome is cancel unless a test set the next one.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

abstract class StandInDialog<CONTENT, RESULT> {
    public static final String EXTRA_ERROR = "error";
    static final String TAG = "FacebookSDK";

    /** A test's choice for the next dialog: null = cancel, "" = success, else the error message. */
    static final class Outcome {
        String next;
    }

    private final int requestCode;
    private CallbackManagerImpl callbackManager;

    /**
     * The activity is not kept, so no screen ever opens here, unlike the SDK dialog, which starts
     * its share or invite UI from that activity.
     */
    StandInDialog(Activity activity, int requestCode) {
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<RESULT> callback) {
        // A manager that is not a CallbackManagerImpl fails here with a ClassCastException, where
        // the SDK rejects it with a FacebookException.
        callbackManager = (CallbackManagerImpl) manager;
        callbackManager.registerCallback(requestCode, (resultCode, data) -> {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            if (error != null)
                callback.onError(new FacebookException(error));
            else if (resultCode == Activity.RESULT_OK)
                callback.onSuccess(result());
            else
                callback.onCancel();
        });
    }

    abstract RESULT result();

    final void present(CONTENT content, Outcome outcome) {
        String next;
        synchronized (outcome) {
            next = outcome.next;
            outcome.next = null;
        }
        final int resultCode;
        final Intent data;
        if (next == null) {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        } else if (next.isEmpty()) {
            resultCode = Activity.RESULT_OK;
            data = null;
        } else {
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(EXTRA_ERROR, next);
        }
        Log.i(TAG, getClass().getSimpleName() + " shows " + content + " -> "
                + (next == null ? "cancel" : next.isEmpty() ? "success" : "error " + next));
        final CallbackManagerImpl manager = callbackManager;
        if (manager == null) {
            Log.w(TAG, getClass().getSimpleName() + ": no callback registered, the outcome is lost");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(requestCode, resultCode, data));
    }
}
