package com.telteza.base;

import com.telteza.sns.SnsUser;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds the friends list from the response array, then downloads each friend's picture.
 */
final class FriendsRequestCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookSns platform;

    FriendsRequestCallback(FacebookSns platform) {
        this.platform = platform;
    }

    @Override
    public final void onCompleted(JSONArray jSONArray, GraphResponse graphResponse) {
        // A null array leaves the previous friends list as it was.
        if (jSONArray != null) {
            try {
                // The list is cleared before parsing, so a bad entry leaves a partial list and
                // skips the picture download.
                this.platform.friends.clear();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    SnsUser snsUser = new SnsUser();
                    snsUser.id = jSONObject.optString("id");
                    snsUser.name = jSONObject.optString("name");
                    snsUser.gender = jSONObject.optString("gender").equals("male") ? 1 : 0;
                    this.platform.friends.add(snsUser);
                }
                this.platform.downloadPictures(this.platform.friends, null);
            } catch (Exception unused) {
            }
        }
    }
}
