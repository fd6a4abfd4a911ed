// Stand-in for the Facebook SDK (not served by any registry here): the link share dialog; see
// StandInDialog for how its outcome comes back.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public final class ShareDialog extends StandInDialog<ShareLinkContent, ShareDialog.Result> {
    public static final int REQUEST_CODE = 0xFB02;
    public static final String EXTRA_POST_ID = "postId";

    private static final Outcome outcome = new Outcome();
    private static final List<ShareLinkContent> shown = new ArrayList<>();
    private static int posts;

    public static final class Result {
        private final String postId;

        Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }

    public ShareDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    /** Link content can be shown (the web dialog needs no app). */
    public static boolean canShow(Class<?> contentType) {
        return contentType != null && ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        synchronized (shown) {
            shown.add(content);
        }
        present(content, outcome);
    }

    @Override
    String validate(ShareLinkContent content) {
        Uri url = content.getContentUrl();
        String scheme = url != null ? url.getScheme() : null;
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
            return "Content Url must be an http:// or https:// url";
        return null;
    }

    @Override
    Intent successData(ShareLinkContent content) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        int n;
        synchronized (shown) {
            n = ++posts;
        }
        return new Intent().putExtra(EXTRA_POST_ID, (token != null ? token.getUserId() : "0") + "_" + n);
    }

    @Override
    Result result(Intent data) {
        return new Result(data.getStringExtra(EXTRA_POST_ID));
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

    /** Test reader: the contents shown so far, in order. */
    public static List<ShareLinkContent> getShownContents() {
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
            posts = 0;
        }
    }
}
