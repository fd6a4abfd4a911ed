// Stand-in for the Facebook SDK (not served by any registry here): Graph API requests /me and
// /me/friends, answered (on the main looper) from the accounts and friendships of FacebookSdk for
// the token's user; with no token, an expired token, an unknown account or an unknown field, the
// answer is an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    /**
     * Only these field names are answered here, and any other gives error #100. The real Graph API
     * knows many more fields.
     */
    private static final List<String> KNOWN_FIELDS = Arrays.asList("id", "name", "gender", "email");
    private static final String DEFAULT_FIELDS = "id,name";
    private static final List<String> sent = new ArrayList<>();

    private final AccessToken accessToken;
    private final String path;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String path, GraphJSONObjectCallback objectCallback,
                         GraphJSONArrayCallback arrayCallback) {
        this.accessToken = accessToken;
        this.path = path;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
    }

    /** Sends the request; the callback is called on the main looper. */
    public void executeAsync() {
        // Returns nothing here, while the real executeAsync returns the GraphRequestAsyncTask that
        // runs the request. The answer is built inside the post, so account or friendship changes
        // made before the callback runs are seen.
        final String fields = parameters.getString("fields", DEFAULT_FIELDS);
        final String line = "/" + path + "?fields=" + fields;
        synchronized (sent) {
            sent.add(line);
        }
        Log.d(FacebookSdk.TAG, "Graph GET " + line);
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = answer(fields);
            Log.d(FacebookSdk.TAG, "Graph " + line + " -> " + response);
            if (objectCallback != null) {
                objectCallback.onCompleted(response.getJSONObject(), response);
            } else if (arrayCallback != null) {
                JSONObject body = response.getJSONObject();
                arrayCallback.onCompleted(body != null ? body.optJSONArray("data") : null, response);
            }
        });
    }

    /** Test reader: every request sent so far, as "/path?fields=...", in order. */
    public static List<String> getSentRequests() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    static void clearSentRequests() {
        synchronized (sent) {
            sent.clear();
        }
    }

    private GraphResponse answer(String fieldList) {
        if (accessToken == null)
            return error(400, 104, "OAuthException", "An access token is required to request this resource.");
        if (accessToken.isExpired())
            return error(400, 190, "OAuthException", "Error validating access token: Session has expired.");
        String userId = accessToken.getUserId();
        if (FacebookSdk.account(userId) == null)
            return error(400, 190, "OAuthException", "Error validating access token: The user is not known.");
        List<String> fields = new ArrayList<>();
        for (String f : fieldList.split(",")) {
            f = f.trim();
            if (f.isEmpty())
                continue;
            if (!KNOWN_FIELDS.contains(f))
                return error(400, 100, "OAuthException", "(#100) Tried accessing nonexisting field (" + f + ")");
            fields.add(f);
        }
        try {
            if ("me".equals(path))
                return new GraphResponse(describe(userId, fields), null);
            JSONArray data = new JSONArray();
            // Every friend of the account is listed here, while the real /me/friends lists only
            // friends who also use the app.
            for (String friendId : FacebookSdk.friendsOf(userId)) {
                JSONObject friend = describe(friendId, fields);
                if (friend != null)
                    data.put(friend);
            }
            JSONObject body = new JSONObject();
            body.put("data", data);
            // total_count here equals the number listed, while the real API counts all friends,
            // whether or not they use the app.
            body.put("summary", new JSONObject().put("total_count", data.length()));
            return new GraphResponse(body, null);
        } catch (JSONException e) {
            return error(500, 1, "GraphMethodException", e.toString());
        }
    }

    /** The account's requested fields that it has (an account has no email). */
    private static JSONObject describe(String id, List<String> fields) throws JSONException {
        String[] account = FacebookSdk.account(id);
        if (account == null)
            return null;
        JSONObject o = new JSONObject();
        for (String f : fields) {
            if (f.equals("id"))
                o.put("id", id);
            else if (f.equals("name") && account[0] != null)
                o.put("name", account[0]);
            else if (f.equals("gender") && account[1] != null)
                o.put("gender", account[1]);
        }
        return o;
    }

    private static GraphResponse error(int status, int code, String type, String message) {
        return new GraphResponse(null, new FacebookRequestError(status, code, type, message));
    }
}
