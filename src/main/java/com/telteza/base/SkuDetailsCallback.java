/*
 * Receives the product details for a requested SKU, or null when none were found.
 */
package com.telteza.base;

import com.android.billingclient.api.SkuDetails;

public interface SkuDetailsCallback {
    void onComplete(SkuDetails skuDetails);
}
