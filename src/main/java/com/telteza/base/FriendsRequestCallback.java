/*
 * Turns a Facebook Graph friends array into SnsUser entries on the FacebookSns platform, then asks
 * the platform to download their pictures.
 */
package com.telteza.base;

import com.telteza.sns.SnsUser;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendsRequestCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookSns platform;

    FriendsRequestCallback(FacebookSns platform) {
        this.platform = platform;
    }

    @Override
    public final void onCompleted(JSONArray array, GraphResponse response) {
        if (array != null) {
            try {
                // The list is cleared first, so each response replaces the previous friends
                // instead of adding to them; a null array keeps the old list.
                this.platform.friends.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    SnsUser snsUser = new SnsUser();
                    snsUser.id = object.optString("id");
                    snsUser.name = object.optString("name");
                    // gender is 1 only for the exact string "male"; any other or missing value
                    // gives 0.
                    snsUser.gender = object.optString("gender").equals("male") ? 1 : 0;
                    this.platform.friends.add(snsUser);
                }
                // A JSON error partway through keeps the friends parsed so far and skips this
                // picture download.
                this.platform.downloadPictures(this.platform.friends, null);
            } catch (Exception e) {
            }
        }
    }
}
