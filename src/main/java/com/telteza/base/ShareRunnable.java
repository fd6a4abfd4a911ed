/*
 * Opens a Facebook share dialog on the current activity for a link to the store URL from
 * Partner.getHost(), with the given title and description. The result is routed through the
 * platform's callbackManager to ShareCallback.
 */
package com.telteza.base;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

final class ShareRunnable implements Runnable {
    final FacebookSns platform;
    final String title;
    final String desc;

    ShareRunnable(FacebookSns platform, String title, String desc) {
        this.platform = platform;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public final void run() {
        ShareDialog shareDialog = new ShareDialog(App.getInstance().getActivity());
        shareDialog.registerCallback(this.platform.callbackManager, new ShareCallback(this));
        // When the dialog cannot show link content, nothing is shown and no result is reported.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(Partner.getHost().getStoreUrl()))
                    .setContentTitle(this.title).setContentDescription(this.desc).build());
        }
    }
}
