/*
 * Handles one of the two SKU detail queries. On an OK result it stores each returned detail in the
 * shared cache map, keyed by SKU, and then always reports to the batch counter.
 */
package com.telteza.base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telteza.BELog;

import java.util.List;

final class SkuDetailsQueryListener implements SkuDetailsResponseListener {
    final SkuDetailsCache cache;
    final String type;
    final SkuDetailsBatchCounter counter;

    SkuDetailsQueryListener(SkuDetailsCache cache, String type, SkuDetailsBatchCounter counter) {
        this.cache = cache;
        this.type = type;
        this.counter = counter;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult,
            List<SkuDetails> skuDetailsList) {
        BELog.d("GooglePlayIab.querySkuDetails type=" + type + " result=" +
                billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

        // A failed or null result adds nothing, but the SKU may still arrive from the other type's
        // query.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                BELog.d("GooglePlayIab.querySkuDetails sku=" + skuDetails.getSku() + " " +
                        skuDetails.getType() + " " + skuDetails.getTitle());

                cache.skuDetailsMap.put(skuDetails.getSku(), skuDetails);
            }
        }

        // This is counted on every path, success or failure, so the batch callback fires once both
        // queries have answered.
        counter.onQueryFinished();
    }
}
