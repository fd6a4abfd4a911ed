/*
 * Receives the Play Billing result of acknowledging one purchase and only logs it with the
 * purchase's SKU. Nothing in the order flow waits on it or reacts when it fails.
 */
package com.telteza.base;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.telteza.BELog;

final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final GooglePlayIab iab;
    final com.android.billingclient.api.Purchase purchase;

    AcknowledgeListener(GooglePlayIab iab, com.android.billingclient.api.Purchase purchase) {
        this.iab = iab;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The purchase is held only so that its SKU can appear in this log line.
        BELog.d("GooglePlayIab.acknowledgePurchase sku=" + purchase.getSku() +
                " result=" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }
}
