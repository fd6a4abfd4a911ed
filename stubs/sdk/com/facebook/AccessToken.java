// Stand-in for the Facebook SDK (not served by any registry here): the signed-in session's token.
// Nobody is signed in until a login succeeds or a test calls signIn.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AccessToken {
    /** How long a token made by a sign-in or a refresh is valid: 60 days. */
    static final long DEFAULT_VALIDITY_MS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken current;

    private final String userId;
    private final long expiresAt;

    private AccessToken(String userId, long expiresAt) {
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only holds the token in memory here; the real SDK also caches the current token on the
     * device and broadcasts the change to AccessTokenTracker listeners.
     */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /**
     * Signs the account (made with FacebookSdk.addUser) in: a new token valid 60 days and the
     * account's Profile become current. Returns the token, or null when there is no such account.
     * Used by a successful login; also a test hook for "a token kept from an earlier session".
     */
    public static AccessToken signIn(String userId) {
        return signIn(userId, DEFAULT_VALIDITY_MS);
    }

    /** Test hook: as signIn(userId), with the token valid for validForMillis (<= 0: already expired). */
    public static AccessToken signIn(String userId, long validForMillis) {
        String[] account = FacebookSdk.account(userId);
        if (account == null) {
            Log.w(FacebookSdk.TAG, "sign-in: no account " + userId);
            return null;
        }
        AccessToken token = new AccessToken(userId, System.currentTimeMillis() + validForMillis);
        setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(account[0]));
        Log.i(FacebookSdk.TAG, "signed in " + userId);
        return token;
    }

    /**
     * On the main looper: an unexpired current token of an existing account is replaced by a new
     * one for the same user, valid 60 days from now; otherwise nothing changes.
     */
    public static void refreshCurrentAccessTokenAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken old = getCurrentAccessToken();
            if (old == null || old.isExpired() || FacebookSdk.account(old.userId) == null) {
                Log.w(FacebookSdk.TAG, "token refresh failed: no valid session");
                return;
            }
            synchronized (AccessToken.class) {
                if (current == old)
                    current = new AccessToken(old.userId, System.currentTimeMillis() + DEFAULT_VALIDITY_MS);
            }
            Log.d(FacebookSdk.TAG, "token refreshed for " + old.userId);
        });
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    @Override
    public String toString() {
        // Prints the user and expiry state here; the real AccessToken prints "{AccessToken
        // token:...", with its token and permissions.
        return "AccessToken(user=" + userId + ", expired=" + isExpired() + ")";
    }
}
