/*
 * Continues a purchase once SKU details are known. It rejects a missing product or a subscription
 * the device cannot handle, then opens the Play purchase screen on the current activity. Each
 * early exit ends the order through failOrder, which also hides the loading overlay.
 */
package com.telteza.base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.telteza.BELog;

final class BillingFlowLauncher implements SkuDetailsCallback {
    final GooglePlayIab iab;

    BillingFlowLauncher(GooglePlayIab iab) {
        this.iab = iab;
    }

    @Override
    public final void onComplete(SkuDetails details) {
        // Null means neither the in-app query nor the subscription query returned this SKU.
        if (details == null) {
            iab.failOrder("101-noproduct", "Purchase failed. product info not exists.");
            return;
        }

        // Subscription support is checked only for products of the subscription type; in-app
        // products skip this check.
        if (BillingClient.SkuType.SUBS.equals(details.getType()) &&
                iab.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                .getResponseCode() != BillingClient.BillingResponseCode.OK) {
            iab.failOrder("102", "Purchase failed. Subscriptions is not available.");
            return;
        }

        BELog.d("GooglePlayIab.launchBillingFlow sku=" + details.getSku());

        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult billingResult = iab.billingClient.launchBillingFlow(App.getInstance().getActivity(), params);

        // An OK result only means the purchase screen opened; the real outcome arrives later in
        // GooglePlayIab.onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            iab.failOrder("103", "Purchase failed. " + billingResult.getDebugMessage() + "(" +
                    billingResult.getResponseCode() + ")");
        }
    }
}
