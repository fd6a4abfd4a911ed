package com.telteza.base;

import com.telteza.BELog;
import com.telteza.sns.Sns;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Result of connect(). It stores name and gender, then downloads the picture before success is
 * reported.
 */
final class UserInfoCallback
        implements GraphRequest.GraphJSONObjectCallback
{
  final FacebookSns owner;

  UserInfoCallback(FacebookSns owner)
  {
      this.owner = owner;
  }

  @Override
  public final void onCompleted(JSONObject object, GraphResponse response)
  {
      if (object != null) {
          BELog.d("Partner_Facebook " + object.toString());

          owner.user.name = object.optString("name");
          // Any gender other than male, including a missing one, maps to 0.
          owner.user.gender = object.optString("gender").equals("male") ? 1 : 0;

          owner.downloadPicture(this.owner.user, new PictureDownloadCallback(this));
      } else {
          BELog.e("Partner_Facebook " + response.getError().toString());
          // On failure the state becomes 10 and a failed connect is reported.
          owner.loginState = 10;
          Sns.onCallback(2, 101, -1, "");
      }
  }
}
