/*
 * Fills the logged-in Facebook user's name and gender from a Graph profile response and starts
 * downloading their picture. A null object logs the response error instead.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class LoginProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookSns platform;

    LoginProfileCallback(FacebookSns platform) {
        this.platform = platform;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        if (object != null) {
            BELog.d("Partner_Facebook " + object.toString());
            this.platform.user.name = object.optString("name");
            // Gender is 1 only for "male" and 0 otherwise, the same mapping the friends callback
            // uses.
            this.platform.user.gender = object.optString("gender").equals("male") ? 1 : 0;
            this.platform.downloadPicture(this.platform.user, null);
            return;
        }
        BELog.e("Partner_Facebook " + response.getError().toString());
    }
}
