/*
 * Reacts to the billing connection state. When setup succeeds, it refreshes subscription state
 * through GooglePlayIab.updateSubscriptions. A disconnect is only logged, so no reconnect happens
 * here, and pay fails with code 100 until the client is ready again.
 */
package com.telteza.base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.telteza.BELog;

final class BillingStateListener implements BillingClientStateListener {
    final GooglePlayIab iab;

    BillingStateListener(GooglePlayIab iab) {
        this.iab = iab;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        BELog.d("GooglePlayIab onBillingServiceDisconnected");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        BELog.d("GooglePlayIab onBillingSetupFinished result=" +
                billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The BillingClient is ready. You can query purchases here.
            iab.updateSubscriptions();
        }
    }
}
