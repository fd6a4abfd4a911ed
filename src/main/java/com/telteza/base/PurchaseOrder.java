/*
 * Holds one order's arguments so that whichever outcome arrives, complete, fail or cancel reports
 * them unchanged with code 0, 1001 or 1002. Creating an order also registers its goods id and sku
 * with Purchase for isSubscriptionGoods.
 */
package com.telteza.base;

import android.widget.Toast;

import com.telteza.BELog;

/**
 * The order in progress in GooglePlayIab: the pay arguments and the store product (sku).
 */
final class PurchaseOrder {
	final long requestId;
	final int goodsId;
	final String orderId;
	final int price;
	final int count;
	final String extra;
	final String sku;

	PurchaseOrder(long requestId, int goodsId, String orderId, int price, int count, String extra, String sku) {
		this.requestId = requestId;
		this.goodsId = goodsId;
		this.orderId = orderId;
		this.price = price;
		this.count = count;
		this.extra = extra;
		this.sku = sku;
		Purchase.addOrder(goodsId, sku);
	}

	void complete() {
		// Uses the overload without errCode, so only fail ever attaches an error to the report.
		Purchase.payCallback(0, goodsId, orderId, price, count, extra, requestId);
	}

	/** Shows errMsg as a toast when there is one, and reports failure 1001 with errCode. */
	void fail(String errCode, String errMsg) {
		BELog.w("PurchaseOrder.fail sku=" + sku + " error=" + errCode + " " + errMsg);
		if (errMsg != null) {
			Toast.makeText(App.getInstance().getActivity(), errMsg, Toast.LENGTH_SHORT).show();
		}
		Purchase.payCallback(1001, goodsId, orderId, price, count, extra, requestId, errCode);
	}

	void cancel() {
		Purchase.payCallback(1002, goodsId, orderId, price, count, extra, requestId);
	}
}
