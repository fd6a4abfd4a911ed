// Stand-in for the Google Play Billing Library (not served by any registry here): a product the store knows (only those a test added with BillingClient.addProduct).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    final String price;

    SkuDetails(String sku, String type, String title, String price) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + type + ", " + title + ", " + price + ")";
    }
}
