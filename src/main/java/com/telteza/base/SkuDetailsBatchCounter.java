/*
 * Joins the in-app and subscription SKU queries into a single callback.
 */
package com.telteza.base;

import com.android.billingclient.api.SkuDetails;

final class SkuDetailsBatchCounter {
    final SkuDetailsCache cache;
    private int pending;
    private String sku;
    private SkuDetailsCallback callback;

    public SkuDetailsBatchCounter(SkuDetailsCache skuDetailsCache, String sku,
            SkuDetailsCallback skuDetailsCallback) {
        cache = skuDetailsCache;
        this.sku = sku;
        callback = skuDetailsCallback;
        // The count of two matches the two types queried. The callback fires once, after both
        // listeners report, with whatever the map then holds, which may be null.
        pending = 2;
    }

    public final void onQueryFinished() {
        --pending;

        if (pending == 0) {
            callback.onComplete(cache.skuDetailsMap.get(sku));
        }
    }
}
