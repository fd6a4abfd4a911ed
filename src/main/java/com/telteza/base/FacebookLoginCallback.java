package com.telteza.base;

import com.telteza.BELog;
import com.telteza.sns.Sns;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Login result handler registered in FacebookSns.onCreate. Cancel reports 0 and error reports -1.
 * Success sends no callback here and continues through onLoginToken.
 */
final class FacebookLoginCallback
        implements FacebookCallback<LoginResult> {
    final FacebookSns owner;

    FacebookLoginCallback(FacebookSns owner) {
        this.owner = owner;
    }

    private void handleLoginResult(LoginResult loginResult) {
        BELog.d("Partner_Facebook login succ uid=" + loginResult.getAccessToken().getUserId());

        this.owner.onLoginToken(loginResult.getAccessToken());
    }

    @Override
    public final void onCancel()
    {
        BELog.d("Partner_Facebook login cancel");
        Sns.onCallback(2, 100, 0, "");
    }

    @Override
    public final void onError(FacebookException exception)
    {
        BELog.w("Partner_Facebook login error", exception);
        Sns.onCallback(2, 100, -1, "");
    }

    @Override
    public final void onSuccess(LoginResult loginResult)
    {
        handleLoginResult(loginResult);
    }
  }
