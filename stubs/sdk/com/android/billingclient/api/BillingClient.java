// Stand-in for the Google Play Billing Library (not served by any registry here): a client of a store
// that connects at once, knows no product and no purchase, and answers every billing flow unpaid
// (USER_CANCELED) unless a test's own call to one of the static hooks below changed it.
// Asynchronous answers are posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingStandIn";

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    // ---- the store's state (shared by every client; changed only by the test hooks and by the flows) ----

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    /**
     * Products and purchases live in static fields, so every client in the process sees the same
     * store until reset(); the real library reads them from the Google Play service for the
     * signed-in account.
     */
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static boolean available = true;
    private static boolean subscriptionsSupported = true;
    private static NextLaunch nextLaunch;
    private static Integer nextConsumeError;
    private static int orderSequence;

    private static final class NextLaunch {
        final boolean refused;        // launchBillingFlow itself answers responseCode
        final int responseCode;
        final String debugMessage;
        final int purchaseState;      // < 0: no purchase in the update
        final boolean acknowledged;

        NextLaunch(boolean refused, int responseCode, String debugMessage, int purchaseState,
                boolean acknowledged) {
            this.refused = refused;
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
            this.purchaseState = purchaseState;
            this.acknowledged = acknowledged;
        }
    }

    // ---- test hooks (nothing in src/main calls these) ----

    /** Test hook: the store knows this product from now on (type SkuType.INAPP or SkuType.SUBS). */
    public static synchronized SkuDetails addProduct(String sku, String type, String title, String price) {
        SkuDetails details = new SkuDetails(sku, type, title, price);
        products.put(sku, details);
        Log.d(TAG, "test hook addProduct " + details);
        return details;
    }

    /** Test hook: the next launchBillingFlow returns this (non-OK) code itself; no purchase update follows. */
    public static synchronized void setNextLaunchRefused(int responseCode, String debugMessage) {
        nextLaunch = new NextLaunch(true, responseCode, debugMessage, -1, false);
    }

    /**
     * Test hook: the next launchBillingFlow returns OK, then the PurchasesUpdatedListener gets this code
     * with no purchase list (e.g. ITEM_ALREADY_OWNED, ERROR, USER_CANCELED).
     */
    public static synchronized void setNextPurchaseResponse(int responseCode, String debugMessage) {
        nextLaunch = new NextLaunch(false, responseCode, debugMessage, -1, false);
    }

    /**
     * Test hook: the next launchBillingFlow returns OK, the store keeps a new purchase of the launched sku
     * with this state (Purchase.PurchaseState.PURCHASED / PENDING) and acknowledged flag, and the
     * PurchasesUpdatedListener gets OK with that purchase.
     */
    public static synchronized void setNextPurchase(int purchaseState, boolean acknowledged) {
        nextLaunch = new NextLaunch(false, BillingResponseCode.OK, "", purchaseState, acknowledged);
    }

    /** Test hook: the store keeps this purchase as owned (queryPurchases finds it); returns a snapshot. */
    public static synchronized Purchase addOwnedPurchase(String sku, String type, int purchaseState,
            boolean acknowledged) {
        Purchase purchase = newPurchase(sku, type, purchaseState, acknowledged);
        ownedPurchases.add(purchase);
        Log.d(TAG, "test hook addOwnedPurchase " + purchase);
        return purchase;
    }

    /** Test hook: the next consumeAsync answers this code and consumes nothing. */
    public static synchronized void setNextConsumeError(int responseCode) {
        nextConsumeError = responseCode;
    }

    /** Test hook: whether isFeatureSupported(SUBSCRIPTIONS) answers OK (default true). */
    public static synchronized void setSubscriptionsSupported(boolean supported) {
        subscriptionsSupported = supported;
    }

    /**
     * Test hook: whether the billing service is there (default true). false: isReady() is false for every
     * client and startConnection answers BILLING_UNAVAILABLE.
     */
    public static synchronized void setReady(boolean ready) {
        available = ready;
    }

    /** Test hook: snapshots of the purchases the store keeps now. */
    public static synchronized List<Purchase> getOwnedPurchases() {
        return new ArrayList<>(ownedPurchases);
    }

    /** Test hook: back to the start state (no product, no purchase, ready, subscriptions supported). */
    public static synchronized void reset() {
        products.clear();
        ownedPurchases.clear();
        available = true;
        subscriptionsSupported = true;
        nextLaunch = null;
        nextConsumeError = null;
    }

    private static Purchase newPurchase(String sku, String type, int purchaseState, boolean acknowledged) {
        orderSequence++;
        String orderId = String.format("GPA.0000-0000-0000-%05d", orderSequence);
        return new Purchase(sku, type, UUID.randomUUID().toString(), orderId, purchaseState, acknowledged);
    }

    private static int indexOfToken(String token) {
        for (int i = 0; i < ownedPurchases.size(); i++) {
            if (ownedPurchases.get(i).getPurchaseToken().equals(token)) {
                return i;
            }
        }
        return -1;
    }

    // ---- the client ----

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect here, and build() works without it; the real library's build() throws
         * IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null || listener == null) {
                throw new IllegalArgumentException("context and PurchasesUpdatedListener are required");
            }
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        final BillingResult result;
        synchronized (BillingClient.class) {
            connected = available;
            result = connected ? new BillingResult(BillingResponseCode.OK, "")
                    : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable");
        }
        Log.d(TAG, "startConnection " + result);
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    /**
     * Only marks this client disconnected and calls no listener. Nothing in this stub ever calls
     * onBillingServiceDisconnected, even when setReady(false) takes the service away after
     * connecting; isReady() just turns false.
     */
    public void endConnection() {
        Log.d(TAG, "endConnection");
        connected = false;
    }

    public boolean isReady() {
        synchronized (BillingClient.class) {
            return connected && available;
        }
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected");
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return disconnected();
        }
        if (!FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Unknown feature " + feature);
        }
        synchronized (BillingClient.class) {
            return subscriptionsSupported ? new BillingResult(BillingResponseCode.OK, "")
                    : new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Subscriptions not supported");
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        final BillingResult result;
        final List<SkuDetails> found;
        if (!isReady()) {
            result = disconnected();
            found = null;
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (String sku : params.skus) {
                    SkuDetails details = products.get(sku);
                    if (details != null && details.getType().equals(params.type)) {
                        found.add(details);
                    }
                }
            }
        }
        Log.d(TAG, "querySkuDetailsAsync type=" + params.type + " skus=" + params.skus + " -> " + result
                + " " + found);
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, found));
    }

    /**
     * No purchase screen opens, whereas the real library shows Google Play's purchase UI over the
     * activity. With no hook set, the update reports ITEM_ALREADY_OWNED if a paid purchase of the
     * sku is kept, and USER_CANCELED otherwise, each with a null list. A hook is used up only once
     * the item and subscription checks pass.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.skuDetails;
        if (!isReady()) {
            return log("launchBillingFlow", disconnected());
        }
        if (activity == null || details == null) {
            return log("launchBillingFlow", new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
                    "No activity or no SkuDetails"));
        }
        final BillingResult update;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            if (!products.containsKey(details.getSku())) {
                return log("launchBillingFlow", new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE,
                        "Item unavailable: " + details.getSku()));
            }
            if (SkuType.SUBS.equals(details.getType()) && !subscriptionsSupported) {
                return log("launchBillingFlow", new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        "Subscriptions not supported"));
            }
            NextLaunch steer = nextLaunch;
            nextLaunch = null;
            if (steer != null && steer.refused) {
                return log("launchBillingFlow", new BillingResult(steer.responseCode, steer.debugMessage));
            }
            if (steer != null) {
                update = new BillingResult(steer.responseCode, steer.debugMessage);
                if (steer.purchaseState >= 0) {
                    Purchase purchase = newPurchase(details.getSku(), details.getType(), steer.purchaseState,
                            steer.acknowledged);
                    ownedPurchases.add(purchase);
                    purchases = new ArrayList<>();
                    purchases.add(purchase);
                } else {
                    purchases = null;
                }
            } else if (ownsSku(details.getSku())) {
                update = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
                purchases = null;
            } else {
                update = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled");
                purchases = null;
            }
        }
        Log.d(TAG, "launchBillingFlow sku=" + details.getSku() + " -> update " + update + " " + purchases);
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(update, purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static boolean ownsSku(String sku) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSku().equals(sku)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    private static BillingResult log(String what, BillingResult result) {
        Log.d(TAG, what + " -> " + result);
        return result;
    }

    /**
     * A client that is not ready gets a result holding only a null list, because this
     * PurchasesResult carries no response code; the real one also reports SERVICE_DISCONNECTED.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            log("queryPurchases " + skuType, disconnected());
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.type.equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        Log.d(TAG, "queryPurchases " + skuType + " -> " + found);
        return new Purchase.PurchasesResult(found);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        final BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else {
            synchronized (BillingClient.class) {
                int index = token != null ? indexOfToken(token) : -1;
                if (nextConsumeError != null) {
                    result = new BillingResult(nextConsumeError, "Consume failed");
                    nextConsumeError = null;
                } else if (index < 0) {
                    result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
                } else if (ownedPurchases.get(index).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Purchase is not paid");
                } else {
                    ownedPurchases.remove(index);
                    result = new BillingResult(BillingResponseCode.OK, "");
                }
            }
        }
        Log.d(TAG, "consumeAsync token=" + token + " -> " + result);
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        final String token = params.purchaseToken;
        final BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else {
            synchronized (BillingClient.class) {
                int index = token != null ? indexOfToken(token) : -1;
                if (index < 0) {
                    result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
                } else if (ownedPurchases.get(index).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Purchase is not paid");
                } else {
                    ownedPurchases.set(index, ownedPurchases.get(index).withAcknowledged());
                    result = new BillingResult(BillingResponseCode.OK, "");
                }
            }
        }
        Log.d(TAG, "acknowledgePurchase token=" + token + " -> " + result);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
