/*
 * Collects store results from PurchaseOrder and the billing side and forwards them to the engine:
 * each call either logs, in standalone mode, or wraps its values in an Event that runs later on
 * the GL thread. It also remembers which sku each goods id was ordered as and which skus are
 * subscriptions, and isSubscriptionGoods answers from those two static collections.
 */
package com.telteza.base;

import com.telteza.BEApplication;
import com.telteza.BELog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reports purchase outcomes to the game: logged in standalone mode, queued to the GL view as
 * native calls otherwise (-101 result, -107 subscription update, -108 end of the updates).
 * Codes: 0 paid, 1001 failed, 1002 cancelled.
 */
public class Purchase {
	/** The product of each goods id that was ordered. */
	private static final Map<Integer, String> goodsSkus = new HashMap<Integer, String>();
	/** The subscriptions reported by the store. */
	private static final Set<String> subscriptionSkus = new HashSet<String>();

	public static void payCallback(int code, int goodsId, String orderId, int price, int count, String extra, long requestId) {
		payCallback(code, goodsId, orderId, price, count, extra, requestId, null);
	}

	static void payCallback(int code, int goodsId, String orderId, int price, int count, String extra, long requestId, String errCode) {
		if (App.getInstance().isStandalone()) {
			BELog.d("Purchase.payCallback code=" + code + " goodsId=" + goodsId + " orderId=" + orderId + " price=" + price
					+ " count=" + count + " extra=" + extra + " requestId=" + requestId + (errCode != null ? " error=" + errCode : ""));
		} else {
			// The slots map as arg1 requestId, arg2 code, str1 orderId, width goodsId, height
			// price, scale the count as text, extension extra and data errCode; a count of 3
			// travels as "3".
			App.getInstance().getActivity().queueGLViewEvent(
					new Event(-101, requestId, code, orderId, goodsId, price, String.valueOf(count), extra, errCode));
		}
	}

	/** The same as payCallback, for a failure that has no request id. */
	public static void payCallbackOfFail_2(int code, int goodsId, String orderId, int price, int count, String extra) {
		payCallback(code, goodsId, orderId, price, count, extra, -1);
	}

	static void addOrder(int goodsId, String sku) {
		// A later order under the same goods id overwrites the earlier sku.
		goodsSkus.put(goodsId, sku);
	}

	/** Whether the product ordered under this goods id is a subscription the store reported. */
	public static boolean isSubscriptionGoods(int goodsId) {
		// A goods id never ordered gives a null key, and contains(null) is false, so the answer is
		// false.
		return subscriptionSkus.contains(goodsSkus.get(goodsId));
	}

	public static void onSubscriptionUpdate(GooglePlayPartner partner, String sku, long expireTime) {
		// Nothing in this class removes entries, so a sku once reported stays a subscription until
		// the process ends.
		subscriptionSkus.add(sku);
		if (App.getInstance().isStandalone()) {
			BELog.d("Purchase.onSubscriptionUpdate partner=" + partner.getCode() + " sku=" + sku + " expireTime=" + expireTime);
		} else {
			App.getInstance().getActivity().queueGLViewEvent(
					new Event(-107, expireTime, 0, sku, partner.getCode(), 0, "", "", null));
		}
	}

	public static void onSubscriptionUpdateEnd() {
		if (App.getInstance().isStandalone()) {
			BELog.d("Purchase.onSubscriptionUpdateEnd");
		} else {
			App.getInstance().getActivity().queueGLViewEvent(new Event(-108, 0L, 0, "", 0, 0, "", "", null));
		}
	}

	/** Runs on the GL thread and hands one purchase event to the engine. */
	private static final class Event implements Runnable {
		final int what;
		final long arg1;
		final int arg2;
		final String str1;
		final int width;
		final int height;
		final String scale;
		final String extension;
		final Object data;

		Event(int what, long arg1, int arg2, String str1, int width, int height, String scale, String extension, Object data) {
			this.what = what;
			this.arg1 = arg1;
			this.arg2 = arg2;
			this.str1 = str1;
			this.width = width;
			this.height = height;
			this.scale = scale;
			this.extension = extension;
			this.data = data;
		}

		@Override
		public final void run() {
			// The activity is read when the event runs on the GL thread, not when it was queued;
			// the dataLength slot is always null.
			BEApplication.nativeMethod(App.getInstance().getActivity(), what, arg1, arg2, str1, width, height, scale, extension, data, null);
		}
	}
}
