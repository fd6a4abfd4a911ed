// Stand-in for the Facebook SDK (not served by any registry here): the SDK's root class, which the
// project looks up by name; it also holds the accounts and friendships of the stand-in's
// "Facebook side", which sign-in and Graph requests answer from.
package com.facebook;

import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FacebookSdk {
    static final String TAG = "FacebookSDK";

    /** id -> {name, gender}. */
    private static final Map<String, String[]> accounts = new LinkedHashMap<>();
    /** id -> ids of the account's friends, in the order they were made friends. */
    private static final Map<String, Set<String>> friendships = new HashMap<>();

    private FacebookSdk() {
    }

    /**
     * Test hook: creates (or replaces) an account on the Facebook side. gender is what the Graph
     * API answers in the "gender" field ("male", "female", ...), or null for none.
     */
    public static synchronized void addUser(String id, String name, String gender) {
        if (id == null || id.isEmpty())
            throw new IllegalArgumentException("account id must not be empty");
        accounts.put(id, new String[]{name, gender});
        Log.i(TAG, "account " + id + " (" + name + ", " + gender + ")");
    }

    /** Test hook: makes two existing accounts friends of each other. */
    public static synchronized void addFriend(String userId, String friendId) {
        if (!accounts.containsKey(userId) || !accounts.containsKey(friendId))
            throw new IllegalArgumentException("unknown account: " + userId + " / " + friendId);
        if (userId.equals(friendId))
            throw new IllegalArgumentException("an account cannot befriend itself");
        friendships.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(friendId);
        friendships.computeIfAbsent(friendId, k -> new LinkedHashSet<>()).add(userId);
    }

    /**
     * Test hook: forgets every account and friendship, signs out, and clears the pending
     * login/dialog outcomes and every record (Graph requests, dialogs shown, app events).
     */
    public static void resetForTest() {
        synchronized (FacebookSdk.class) {
            accounts.clear();
            friendships.clear();
        }
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        GraphRequest.clearSentRequests();
        LoginManager.resetForTest();
        ShareDialog.resetForTest();
        AppInviteDialog.resetForTest();
        AppEventsLogger.resetForTest();
    }

    /** {name, gender} of the account, or null when there is no such account. */
    static synchronized String[] account(String id) {
        String[] a = id == null ? null : accounts.get(id);
        return a == null ? null : a.clone();
    }

    static synchronized List<String> friendsOf(String id) {
        Set<String> f = friendships.get(id);
        List<String> out = new ArrayList<>();
        if (f != null) {
            for (String friendId : f) {
                if (accounts.containsKey(friendId))
                    out.add(friendId);
            }
        }
        return out;
    }
}
