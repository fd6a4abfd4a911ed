// Stand-in for the Facebook SDK (not served by any registry here): the link share dialog; see
// StandInDialog for how its outcome comes back.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog extends StandInDialog<ShareLinkContent, ShareDialog.Result> {
    public static final int REQUEST_CODE = 0xFB02;

    private static final Outcome outcome = new Outcome();

    public static final class Result {
    }

    public ShareDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    /** Link content can be shown (the web dialog needs no app). */
    public static boolean canShow(Class<?> contentType) {
        return contentType != null && ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        present(content, outcome);
    }

    @Override
    Result result() {
        return new Result();
    }

    /** Test hook: the next share shown answers success. */
    public static void setNextShareSucceeds() {
        synchronized (outcome) {
            outcome.next = "";
        }
    }

    /** Test hook: the next share shown answers an error with this message. */
    public static void setNextShareFails(String message) {
        synchronized (outcome) {
            outcome.next = message != null && !message.isEmpty() ? message : "share failed";
        }
    }

    /** Test hook (FacebookSdk.resetForTest calls it): drops the pending outcome. */
    public static void resetForTest() {
        synchronized (outcome) {
            outcome.next = null;
        }
    }
}
