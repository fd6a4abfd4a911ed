package com.telteza.base;

import com.telteza.BELog;
import com.telteza.sns.Sns;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Fills the platform user's name and gender from the profile, then reports 1 if data arrived or 2
 * if not.
 */
final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookSns platform;

    ProfileRequestCallback(FacebookSns platform) {
        this.platform = platform;
    }

    @Override
    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        if (jSONObject != null) {
            StringBuilder stringBuilder = new StringBuilder("Partner_Facebook ");
            stringBuilder.append(jSONObject.toString());
            BELog.d(stringBuilder.toString());
            this.platform.user.name = jSONObject.optString("name");
            // Any gender other than exactly "male", including a missing field, becomes 0.
            this.platform.user.gender = jSONObject.optString("gender").equals("male") ? 1 : 0;
            Sns.onCallback(2, 100, 1, "");
        } else {
            StringBuilder stringBuilder2 = new StringBuilder("Partner_Facebook ");
            stringBuilder2.append(graphResponse.getError().toString());
            BELog.e(stringBuilder2.toString());
            Sns.onCallback(2, 100, 2, "");
        }
        // Runs on both branches, so connect follows every profile response.
        this.platform.connect();
    }
}
