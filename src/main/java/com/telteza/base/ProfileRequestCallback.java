/*
 * Updates the Facebook user's name and gender from a Graph profile response and reports the
 * outcome through Sns.onCallback, with result 1 on success or 2 on failure.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.telteza.sns.Sns;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookSns platform;

    ProfileRequestCallback(FacebookSns platform) {
        this.platform = platform;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        if (object != null) {
            BELog.d("Partner_Facebook " + object.toString());
            this.platform.user.name = object.optString("name");
            this.platform.user.gender = object.optString("gender").equals("male") ? 1 : 0;
            Sns.onCallback(2, 100, 1, "");
        } else {
            BELog.e("Partner_Facebook " + response.getError().toString());
            Sns.onCallback(2, 100, 2, "");
        }
        // connect runs on both branches, after the profile result has been reported.
        this.platform.connect();
    }
}
