// Stand-in for the Facebook SDK (not served by any registry here): the app invite dialog; see
// StandInDialog for how its outcome comes back.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.share.model.AppInviteContent;

import java.util.ArrayList;
import java.util.List;

public final class AppInviteDialog extends StandInDialog<AppInviteContent, AppInviteDialog.Result> {
    public static final int REQUEST_CODE = 0xFB03;

    private static final Outcome outcome = new Outcome();
    private static final List<AppInviteContent> shown = new ArrayList<>();

    public static final class Result {
        private final Bundle data;

        Result(Bundle data) {
            this.data = data;
        }

        public Bundle getData() {
            return data;
        }
    }

    public AppInviteDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    public static boolean canShow() {
        return true;
    }

    public void show(AppInviteContent content) {
        synchronized (shown) {
            shown.add(content);
        }
        present(content, outcome);
    }

    @Override
    String validate(AppInviteContent content) {
        String url = content.getApplinkUrl();
        if (url == null || url.isEmpty())
            return "Must specify a non-empty applinkUrl";
        return null;
    }

    @Override
    Intent successData(AppInviteContent content) {
        return new Intent().putExtra("didComplete", true);
    }

    @Override
    Result result(Intent data) {
        Bundle extras = data.getExtras();
        return new Result(extras != null ? extras : new Bundle());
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

    /** Test reader: the contents shown so far, in order. */
    public static List<AppInviteContent> getShownContents() {
        synchronized (shown) {
            return new ArrayList<>(shown);
        }
    }

    /** Test hook (FacebookSdk.resetForTest calls it): drops the pending outcome and the record. */
    public static void resetForTest() {
        synchronized (outcome) {
            outcome.next = null;
        }
        synchronized (shown) {
            shown.clear();
        }
    }
}
