// Stand-in for the Google Play Billing Library (not served by any registry here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when the answer carries no purchase. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
