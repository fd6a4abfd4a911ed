// Stand-in for the Facebook SDK (not served by any registry here): the app invite dialog; see
// StandInDialog for how its outcome comes back.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

public final class AppInviteDialog extends StandInDialog<AppInviteContent, AppInviteDialog.Result> {
    public static final int REQUEST_CODE = 0xFB03;

    private static final Outcome outcome = new Outcome();

    public static final class Result {
    }

    public AppInviteDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    /**
     * Always true here, while the SDK answers from whether the Facebook app or its web fallback
     * can present an invite.
     */
    public static boolean canShow() {
        return true;
    }

    public void show(AppInviteContent content) {
        present(content, outcome);
    }

    @Override
    Result result() {
        return new Result();
    }

    /** Test hook: the next invite shown answers success. */
    public static void setNextInviteSucceeds() {
        synchronized (outcome) {
            outcome.next = "";
        }
    }

    /** Test hook: the next invite shown answers an error with this message. */
    public static void setNextInviteFails(String message) {
        synchronized (outcome) {
            outcome.next = message != null && !message.isEmpty() ? message : "invite failed";
        }
    }

    /** Test hook (FacebookSdk.resetForTest calls it): drops the pending outcome. */
    public static void resetForTest() {
        synchronized (outcome) {
            outcome.next = null;
        }
    }
}
