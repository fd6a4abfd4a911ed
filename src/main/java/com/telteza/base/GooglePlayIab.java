/*
 * Runs Google Play purchases and subscription checks, keeping at most one order in flight in
 * currentOrder. onActivityCreate builds the client and connects. pay records the order, shows the
 * overlay and asks SkuDetailsCache for details, and then BillingFlowLauncher opens the purchase
 * screen. Play answers in onPurchasesUpdated: in-app items are consumed before completeOrder,
 * while subscriptions complete at once. Every end of an order clears currentOrder and hides the
 * overlay.
 */
package com.telteza.base;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.telteza.BEActivity;
import com.telteza.BELog;

import java.util.List;

public final class GooglePlayIab implements PurchasesUpdatedListener {
    /**
     * Package-visible so that BillingFlowLauncher and SkuDetailsCache can use it; it is null until
     * onActivityCreate runs.
     */
    BillingClient billingClient;
    private SkuDetailsCache skuCache;
    /**
     * The single order in progress, matched to incoming purchases by SKU; it is null when idle and
     * reset by completeOrder, failOrder and cancelOrder.
     */
    private PurchaseOrder currentOrder;
    private GooglePlayPartner payCallback;

    GooglePlayIab(GooglePlayPartner payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Called only from updateSubscriptions. The result goes only to AcknowledgeListener's log, so
     * a failed acknowledge is tried again the next time the purchase appears unacknowledged.
     */
    private void acknowledgePurchase(com.android.billingclient.api.Purchase purchase) {
        boolean isPurchased = purchase.getPurchaseState() == 1;

        BELog.d("GooglePlayIab.acknowledgePurchase sku=" + purchase.getSku() + " purchased=" +
                isPurchased + " acknowleged=" + purchase.isAcknowledged());

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(this,
                purchase));
    }

    /**
     * Consumes an in-app purchase by its token so the same product can be bought again; the
     * callback learns only whether the response was OK.
     */
    private void consumePurchase(com.android.billingclient.api.Purchase purchase, ConsumeCallback callback) {
        boolean isPurchased = purchase.getPurchaseState() == 1;

        BELog.d("GooglePlayIab.consumePurchase sku=" + purchase.getSku() + " purchased=" +
                isPurchased + " acknowleged=" + purchase.isAcknowledged());

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase, callback));
    }

    /**
     * Acts only on purchases whose SKU equals the current order's SKU; any other purchase is
     * logged and skipped. A null list is treated as empty.
     */
    private void processPurchases(List<com.android.billingclient.api.Purchase> purchases) {
        int count = purchases != null ? purchases.size() : 0;
        BELog.d("GooglePlayIab.processPurchasesForOrder count=" + count);

        if (purchases != null) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                boolean isCurrentOrder = currentOrder != null &&
                        currentOrder.sku.equals(purchase.getSku());
                boolean isPurchased = purchase.getPurchaseState() == 1;

                BELog.d("GooglePlayIab.processPurchasesForOrder isCurrentOrder=" +
                        isCurrentOrder + " sku=" + purchase.getSku() + " purchased=" +
                        isPurchased + " acknowleged=" + purchase.isAcknowledged());

                if (isCurrentOrder) {
                    // A pending purchase fails the order with a message asking the user to buy
                    // again after paying; any other state that is not purchased gives a generic
                    // 201.
                    if (!isPurchased) {
                        failOrder("201", purchase.getPurchaseState() == com.android.billingclient.api.Purchase
                                .PurchaseState.PENDING ? "Purchase is pending, please restart the purchase " +
                                "after completing the payment." : "Purchase failed(201).");
                        continue;
                    }

                    // The type comes from details that the query in pay cached, and it decides
                    // between consuming and completing.
                    SkuDetails skuDetails = skuCache.getSkuDetails(currentOrder.sku);

                    if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {
                        if (purchase.isAcknowledged()) { // purchase is duplicated
                            failOrder("202", "Purchase failed. The purchase is duplicated.");
                            continue;
                        }

                        // The overlay stays up until the consume answers; PurchaseFlowCallback
                        // then completes the order or fails it.
                        consumePurchase(purchase, new PurchaseFlowCallback(this));
                    } else if (BillingClient.SkuType.SUBS.equals(skuDetails.getType())) {
                        // Subscriptions are not consumed: the order completes at once, and
                        // updateSubscriptions reports and acknowledges the new subscription.
                        completeOrder();
                        updateSubscriptions();
                    }
                }
            }
        }
    }

    /**
     * Like completeOrder and failOrder, this requires currentOrder to be non-null.
     */
    private void cancelOrder() {
        currentOrder.cancel();
        currentOrder = null;
        LoadingOverlay.hide();
    }

    /**
     * A client that is not ready is left alone.
     */
    public final void onActivityDestroy() {
        BELog.d("GooglePlayIab.onActivityCreate");

        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * Replaces any order already held. The overlay is shown before the readiness check, so even
     * the immediate failure goes through failOrder to hide it.
     */
    public final void pay(long requestId, int goodsId, String orderId, int price,
            int count, String extra, String sku) {
        currentOrder = new PurchaseOrder(requestId, goodsId, orderId, price, count, extra,
                sku);

        Purchase.isSubscriptionGoods(goodsId);

        BELog.d("GooglePlayIab.pay goodsName=" + orderId + " goodsIdForPartner=" +
                sku);

        LoadingOverlay.show();

        if (!billingClient.isReady()) {
            failOrder("100", "Purchase failed. Google Billing Service is not available.");
            return;
        }

        skuCache.querySkuDetails(sku, new BillingFlowLauncher(this));
    }

    /**
     * pay depends on the cache and client created here. Enabling pending purchases lets PENDING
     * states reach processPurchases.
     */
    public final void onActivityCreate(BEActivity activity) {
        BELog.d("GooglePlayIab.onActivityCreate");

        skuCache = new SkuDetailsCache(this);
        billingClient = BillingClient.newBuilder(activity).setListener(this)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingStateListener(this));
    }

    /**
     * errMsg may be null, as in the case of an already-owned subscription.
     */
    public final void failOrder(String errCode, String errMsg) {
        currentOrder.fail(errCode, errMsg);
        currentOrder = null;
        LoadingOverlay.hide();
    }

    /**
     * Reports each purchased subscription to Purchase and always finishes with
     * onSubscriptionUpdateEnd, even when the query returns nothing.
     */
    public final void updateSubscriptions() {
        BELog.d("GooglePlayIab.updateSubscriptions");

        com.android.billingclient.api.Purchase.PurchasesResult purchasesResult =
                billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (purchasesResult != null && purchasesResult.getPurchasesList() != null) {
            for (com.android.billingclient.api.Purchase purchase : purchasesResult.getPurchasesList()) {
                boolean isPurchased = purchase.getPurchaseState() == 1;

                BELog.d("GooglePlayIab.updateSubscriptions " + purchase.getSku() +
                        " purchased=" + isPurchased + " acknowleged=" +
                        purchase.isAcknowledged());

                if (isPurchased) {
                    // The expiry is now plus three days: 3 * 24 * 3600000 = 259,200,000 ms.
                    long dummyExpireTime = System.currentTimeMillis() + 3 * 24 * 3600000L;
                    Purchase.onSubscriptionUpdate(payCallback, purchase.getSku(), dummyExpireTime);

                    if (!purchase.isAcknowledged()) {
                        acknowledgePurchase(purchase);
                    }
                }
            }
        }

        Purchase.onSubscriptionUpdateEnd();
    }

    /**
     * Only logs when the client is missing or not yet connected.
     */
    public final void checkSubscription() {
        boolean ready = billingClient != null && billingClient.isReady();

        BELog.d("GooglePlayIab.checkSubscription ready=" + ready);

        if (ready) {
            updateSubscriptions();
        }
    }

    public final void completeOrder() {
        currentOrder.complete();
        currentOrder = null;
        LoadingOverlay.hide();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult,
            List<com.android.billingclient.api.Purchase> purchases) {
        BELog.d("GooglePlayIab.onPurchasesUpdated currentOrder=" +
                (currentOrder != null ? currentOrder.sku : "") + " result=" +
                billingResult.getResponseCode() + " " + billingResult.getDebugMessage() +
                (purchases != null ? " count=" + purchases.size() : ""));

        switch (billingResult.getResponseCode()) {
        case BillingClient.BillingResponseCode.OK:
            processPurchases(purchases);
            break;
        // For an in-app order, owned in-app purchases are fed through processPurchases so an
        // earlier unconsumed purchase gets consumed and completed. For a subscription order, the
        // order fails with 200 and the subscription state is refreshed.
        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            if (currentOrder != null) {
                SkuDetails skuDetails = skuCache.getSkuDetails(currentOrder.sku);

                if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {
                    // query purchases of this orderInfo
                    com.android.billingclient.api.Purchase.PurchasesResult purchasesResult =
                            billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    processPurchases(purchasesResult != null ? purchasesResult.getPurchasesList() : null);
                } else if (BillingClient.SkuType.SUBS.equals(skuDetails.getType())) {
                    failOrder("200", null);
                    updateSubscriptions();
                }
            }
            break;
        case BillingClient.BillingResponseCode.USER_CANCELED:
            if (currentOrder != null) {
                cancelOrder();
            }
            break;
        // Any other code ends the order with 200. For example, code 6 gives "Purchase failed.
        // <debug message>(6)".
        default:
            if (currentOrder != null) {
                failOrder("200", "Purchase failed. " + billingResult.getDebugMessage() + "(" +
                        billingResult.getResponseCode() + ")");
            }
            break;
        }
    }
}
