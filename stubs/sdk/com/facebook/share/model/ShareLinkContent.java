// Stand-in for the Facebook SDK (not served by any registry here): a link to share, with its title
// and description.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK class, which has getters such as getContentUrl, this stub has none; only toString
 * reads the fields.
 */
public final class ShareLinkContent {
    private final Uri contentUrl;
    private final String contentTitle;
    private final String contentDescription;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
    }

    @Override
    public String toString() {
        return "ShareLinkContent(" + contentUrl + ", " + contentTitle + ", " + contentDescription + ")";
    }

    public static final class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
