package com.telteza.base;

import com.telteza.BELog;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * On data it starts the picture download instead of reporting to Sns. On failure it only logs, and
 * no callback follows.
 */
final class LoginProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookSns platform;

    LoginProfileCallback(FacebookSns platform) {
        this.platform = platform;
    }

    @Override
    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        if (jSONObject != null) {
            StringBuilder stringBuilder = new StringBuilder("Partner_Facebook ");
            stringBuilder.append(jSONObject.toString());
            BELog.d(stringBuilder.toString());
            this.platform.user.name = jSONObject.optString("name");
            this.platform.user.gender = jSONObject.optString("gender").equals("male") ? 1 : 0;
            this.platform.downloadPicture(this.platform.user, null);
            return;
        }
        StringBuilder stringBuilder2 = new StringBuilder("Partner_Facebook ");
        stringBuilder2.append(graphResponse.getError().toString());
        BELog.e(stringBuilder2.toString());
    }
}
