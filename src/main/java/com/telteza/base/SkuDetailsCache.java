/*
 * Caches Play SKU details by SKU and fetches a missing entry by querying both product types,
 * because a SKU may be an in-app product or a subscription. SkuDetailsQueryListener fills
 * skuDetailsMap, and SkuDetailsBatchCounter hands the entry to the caller once both queries have
 * answered.
 */
package com.telteza.base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.telteza.BELog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SkuDetailsCache {
    final GooglePlayIab iab;
    /**
     * Written by the query listeners and read by the counter; the shown code never removes
     * entries.
     */
    Map<String, SkuDetails> skuDetailsMap;

    SkuDetailsCache(GooglePlayIab iab) {
        this.iab = iab;
        this.skuDetailsMap = new HashMap<>();
    }

    public final SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    public final void querySkuDetails(String sku, SkuDetailsCallback callback) {
        BELog.d("GooglePlayIab.querySkuDetails sku=" + sku);

        SkuDetails skuDetails = skuDetailsMap.get(sku);
        // A cached entry is delivered synchronously, so the callback runs before querySkuDetails
        // returns.
        if (skuDetails != null) {
            callback.onComplete(skuDetails);
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);

        String[] types = {BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS};
        SkuDetailsBatchCounter counter = new SkuDetailsBatchCounter(this, sku, callback);

        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType
                    (type).build();
            iab.billingClient.querySkuDetailsAsync(params, new SkuDetailsQueryListener(this, type,
                    counter));
        }
    }
}
