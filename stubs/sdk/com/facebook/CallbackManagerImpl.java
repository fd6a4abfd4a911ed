// Stand-in for the Facebook SDK (not served by any registry here): the CallbackManager that
// CallbackManager.Factory makes. LoginManager and the share dialogs register here by request code;
// the stand-in's login and dialogs deliver their outcome as an activity result through it (see
// LoginManager / ShareDialog for the result conventions).
package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    /** Turns an activity result into calls on a FacebookCallback. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    CallbackManagerImpl() {
    }

    /** Registers (or replaces) the handler for requestCode. */
    public synchronized void registerCallback(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler;
        synchronized (this) {
            handler = handlers.get(requestCode);
        }
        Log.d(FacebookSdk.TAG, "onActivityResult request=" + requestCode + " result=" + resultCode
                + (handler == null ? " (not ours)" : ""));
        if (handler == null)
            return false;
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
