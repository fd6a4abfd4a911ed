package com.telteza.base;

import com.telteza.sns.Sns;

final class PictureDownloadCallback implements BooleanCallback
  {
    final UserInfoCallback owner;

    PictureDownloadCallback(UserInfoCallback owner)
    {
        this.owner = owner;
    }


    @Override
    public void onCompleted(boolean success) {
        // Marks connected and reports success even when the picture download failed, then fetches
        // friends.
        this.owner.owner.loginState = 11;
        Sns.onCallback(2, 101, 1, "");
        this.owner.owner.fetchFriends();
    }
}
