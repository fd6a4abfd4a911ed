/*
 * Everything Sns calls on one social network. There is an application-level onCreate that decides
 * whether the provider is used, and an activity-level onCreate. Then come connection and login
 * checks, the signed-in user and friends, and invite and share actions that take Properties.
 */
package com.telteza.sns;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

import java.util.List;
import java.util.Properties;

/**
 * A social network that Sns drives through its provider slot.
 */
public interface SnsProvider {
    /** Answers whether this provider takes its slot. */
    boolean onCreate(BEApplication application);

    void onCreate(BEActivity activity);

    boolean checkConnect(boolean autoConnect);

    boolean checkLogin(boolean autoUpdate);

    void connect();

    SnsUser getUser();

    void invite(Properties props);

    boolean isLogined();

    List listFriends();

    void login();

    void logout();

    void share(Properties props);

    void update();
}
