// Stand-in for the Facebook SDK (not served by any registry here): Facebook login. The "login
// screen" answers cancel unless a test's own call chose an account (setNextLoginUser) or an error
// (setNextLoginError). The outcome comes back on the main looper as an activity result with
// REQUEST_CODE through the CallbackManager the login callback was registered with:
// RESULT_CANCELED -> onCancel; RESULT_OK with extra "user_id" -> that account is signed in and
// onSuccess; an extra "error" -> onError; RESULT_OK without either -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;

public final class LoginManager {
    public static final int REQUEST_CODE = 0xFB01;
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";

    private static final String TAG = "FacebookSDK";
    private static LoginManager instance;
    private static String nextUserId;
    private static String nextError;

    private CallbackManagerImpl callbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public synchronized void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        callbackManager = (CallbackManagerImpl) manager;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
            String userId = data != null ? data.getStringExtra(EXTRA_USER_ID) : null;
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && userId != null) {
                // Sign-in happens only inside this registered callback, so without a registration
                // no account is signed in; the SDK sets the current token even when no callback is
                // registered.
                AccessToken token = AccessToken.signIn(userId);
                if (token == null) {
                    callback.onError(new FacebookException("No Facebook account " + userId));
                    return;
                }
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onError(new FacebookException("Login ended without an account (result " + resultCode + ")"));
            }
        });
    }

    /** Opens the login; its outcome is posted on the main looper (see the class comment). */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId;
        String error;
        synchronized (LoginManager.class) {
            userId = nextUserId;
            error = nextError;
            nextUserId = null;
            nextError = null;
        }
        final int resultCode;
        final Intent data;
        if (error != null) {
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(EXTRA_ERROR, error);
        } else if (userId != null) {
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(EXTRA_USER_ID, userId);
        } else {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        }
        // The permissions are only logged here; the SDK asks the user for them and reports granted
        // and denied ones in LoginResult.
        Log.i(TAG, "login asked " + permissions + " -> " + (error != null ? "error " + error
                : userId != null ? "account " + userId : "cancel"));
        final CallbackManagerImpl manager;
        synchronized (this) {
            manager = callbackManager;
        }
        if (manager == null) {
            Log.w(TAG, "login: no callback registered, the outcome is lost");
            return;
        }
        // Delivered straight to the registered CallbackManager; with the SDK the result reaches
        // the activity's onActivityResult, which must pass it on to
        // callbackManager.onActivityResult.
        new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(REQUEST_CODE, resultCode, data));
    }

    /** Signs out at once: no current token, no current profile. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        Log.i(TAG, "logged out");
    }

    /**
     * Test hook: the next login signs in the account with this id, creating or replacing it on the
     * Facebook side with name and gender (FacebookSdk.addUser). One login only.
     */
    public static synchronized void setNextLoginUser(String id, String name, String gender) {
        FacebookSdk.addUser(id, name, gender);
        nextUserId = id;
        nextError = null;
    }

    /** Test hook: the next login fails with this message (onError). One login only. */
    public static synchronized void setNextLoginError(String message) {
        nextError = message != null ? message : "login failed";
        nextUserId = null;
    }

    /** Test hook (FacebookSdk.resetForTest calls it): drops the pending outcome and the registration. */
    public static synchronized void resetForTest() {
        nextUserId = null;
        nextError = null;
        if (instance != null) {
            synchronized (instance) {
                instance.callbackManager = null;
            }
        }
    }
}
