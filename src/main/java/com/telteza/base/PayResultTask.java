package com.telteza.base;

/**
 * Runs on the UI thread and hands the purchase to billing when the sku is non-empty.
 */
final class PayResultTask implements Runnable {
    final GooglePlayPartner partner;
    final String sku;
    final int goodsId;
    final String orderId;
    final int price;
    final int count;
    final String extra;
    final long requestId;

    PayResultTask(GooglePlayPartner partner, String sku, int goodsId, String orderId, int price, int count, String extra, long requestId) {
        this.partner = partner;
        this.sku = sku;
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.price = price;
        this.count = count;
        this.extra = extra;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // A null or empty sku fails the purchase with code 1001 instead of calling billing.
        if (this.sku != null && this.sku.length() != 0) {
            this.partner.billing.pay(this.requestId, this.goodsId, this.orderId, this.price, this.count, this.extra, this.sku);
            return;
        }

        Purchase.payCallbackOfFail_2(1001, this.goodsId, this.orderId, this.price, this.count, this.extra);
    }
}
