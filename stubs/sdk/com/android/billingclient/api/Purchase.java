// Stand-in for the Google Play Billing Library (not served by any registry here): a purchase the store keeps.
// Snapshots: each answer hands out its own Purchase; the store's record changes on acknowledge / consume.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        /** null when the client is not ready. */
        public List<Purchase> getPurchasesList() {
            // Carries only the list: unlike the real PurchasesResult, it has no response code and
            // no BillingResult, so a disconnected client shows up only as null here.
            return purchasesList;
        }
    }

    private final String sku;
    final String type;
    private final String purchaseToken;
    final String orderId;
    private final int purchaseState;
    private final boolean acknowledged;

    Purchase(String sku, String type, String purchaseToken, String orderId, int purchaseState,
            boolean acknowledged) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    Purchase withAcknowledged() {
        return new Purchase(sku, type, purchaseToken, orderId, purchaseState, true);
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", " + type + ", order=" + orderId + ", token=" + purchaseToken
                + ", state=" + purchaseState + ", acknowledged=" + acknowledged + ")";
    }
}
