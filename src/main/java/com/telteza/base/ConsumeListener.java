/*
 * Passes Play Billing's consume response to a ConsumeCallback as a single success flag, after
 * logging the result with the purchase's SKU.
 */
package com.telteza.base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.telteza.BELog;

final class ConsumeListener implements ConsumeResponseListener {
    final GooglePlayIab iab;
    final com.android.billingclient.api.Purchase purchase;
    final ConsumeCallback callback;

    ConsumeListener(GooglePlayIab iab, com.android.billingclient.api.Purchase purchase, ConsumeCallback callback) {
        this.iab = iab;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        BELog.d("GooglePlayIab.consumePurchase sku=" + purchase.getSku() +
                " result=" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

        // Every code other than OK is reported as false, and PurchaseFlowCallback turns that into
        // failure code 203.
        callback.onComplete(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
    }
}
