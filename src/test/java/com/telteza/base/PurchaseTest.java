/*
 * Runs purchases end to end: PartnerManager.pay, the Google Play billing client driven by
 * BillingClient's static setup calls, and the results the engine receives. Before embedded() the
 * outcome is only logged as a Purchase.payCallback line. After it, the outcome arrives as a -101
 * call: code 0 for paid, 1002 for cancelled, and 1001 with an error code string and usually a
 * toast for a failure. Subscriptions are also reported through -107 and -108 calls and
 * acknowledged. In-app products are consumed. A loading overlay stays up for the whole order.
 */
package com.telteza.base;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.telteza.BELog;
import com.telteza.EngineTest;
import com.telteza.R;
import com.telteza.engine.ShadowBEApplication;
import com.telteza.engine.ShadowBEApplication.Call;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR;
import static com.android.billingclient.api.BillingClient.SkuType.INAPP;
import static com.android.billingclient.api.BillingClient.SkuType.SUBS;
import static com.android.billingclient.api.Purchase.PurchaseState.PENDING;
import static com.android.billingclient.api.Purchase.PurchaseState.PURCHASED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PartnerManager.pay through GooglePlayPartner and Google Play billing (channel 45000). */
public class PurchaseTest extends EngineTest {
	static final String GEMS = "com.telteza_gems", VIP = "com.telteza_vip";

	@Before
	public void emptyStore() {
		// Every test starts with an empty product list and no engine calls. Debug logging is on,
		// so the Purchase lines that logged() counts are written.
		BillingClient.reset();
		ShadowBEApplication.reset();
		BELog.setLevel(Log.DEBUG);
	}

	/** The engine's pay: goods 3, price 99, count 2, product code c27_code. */
	private static void pay(long requestId, String code) {
		// The product is passed in the extra string as "c27_code=<code>". Idling lets the billing
		// callbacks finish.
		PartnerManager.pay(requestId, 3, "order-" + requestId, 99, 2, "extra", "c27_code=" + code);
		idle();
	}

	/** The n-th -101 result the engine got. */
	private static Call result(int n) {
		// Also asserts that exactly n results have arrived so far.
		List<Call> calls = engineCalls(-101, n);
		assertEquals(n, calls.size());
		return calls.get(n - 1);
	}

	/**
	 * A failure reports the request id, code 1001 and the error code in data, and the latest toast
	 * must match; a null toast means none has been shown.
	 */
	private static void failed(int n, long requestId, String errCode, String toast) {
		Call call = result(n);
		assertEquals(requestId, call.arg1);
		assertEquals(1001, call.arg2);
		assertEquals(errCode, call.data);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Counts the "BackEnd" log lines that start with the given text.
	 */
	private static int logged(String line) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BackEnd")) {
			if (item.msg.startsWith(line)) count++;
		}
		return count;
	}

	@Test
	public void paidProductIsConsumedThenPaid() {
		ViewGroup content = launch().findViewById(android.R.id.content);
		BillingClient.addProduct(GEMS, INAPP, "Gems", "$0.99");
		BillingClient.setNextPurchase(PURCHASED, false);
		PartnerManager.pay(7, 3, "order-7", 99, 2, "extra", "c27_code=gems");
		// the loading overlay is up until the order ends
		ImageView spinner = (ImageView) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.be_loading, shadowOf(spinner.getDrawable()).getCreatedFromResId());
		idle();
		// Once idle, the overlay is gone, success (code 0) has been logged, and the gems were
		// consumed, so nothing is owned.
		assertEquals(1, content.getChildCount());
		assertEquals(1, logged("Purchase.payCallback code=0 goodsId=3 orderId=order-7 price=99 count=2 extra=extra requestId=7"));
		assertTrue(BillingClient.getOwnedPurchases().isEmpty());

		embedded();
		BillingClient.setNextPurchase(PURCHASED, false);
		pay(8, "gems");
		Call paid = result(1);
		assertEquals(8, paid.arg1);
		assertEquals(0, paid.arg2);
		assertEquals("order-8", paid.str1);
		// The goods id, price, count (as a string) and extra come back in the width, height, scale
		// and extension fields.
		assertEquals(3, paid.width);
		assertEquals(99, paid.height);
		assertEquals("2", paid.scale);
		assertEquals("extra", paid.extension);
		assertTrue(BillingClient.getOwnedPurchases().isEmpty());
	}

	@Test
	public void unpaidPurchaseIsCancelled() {
		launch();
		BillingClient.addProduct(GEMS, INAPP, "Gems", "$0.99");
		// With no next purchase set, the flow ends as cancelled (1002) and no toast is shown.
		pay(7, "gems");
		assertEquals(1, logged("Purchase.payCallback code=1002 goodsId=3 orderId=order-7 price=99 count=2 extra=extra requestId=7"));
		embedded();
		pay(8, "gems");
		assertEquals(8, result(1).arg1);
		assertEquals(1002, result(1).arg2);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void failuresBeforeTheBillingFlowShowAToastAndReportTheirCode() {
		launch();
		embedded();
		BillingClient.addProduct(GEMS, INAPP, "Gems", "$0.99");
		BillingClient.addProduct(VIP, SUBS, "VIP", "$4.99");
		BillingClient.setReady(false);
		pay(1, "gems");
		// The codes name the step that failed: 100 service not ready, 101-noproduct unknown
		// product, 102 subscriptions unsupported, 103 launch refused. The toast adds the response
		// code, ERROR being 6.
		failed(1, 1, "100", "Purchase failed. Google Billing Service is not available.");
		BillingClient.setReady(true);
		pay(2, "none");
		failed(2, 2, "101-noproduct", "Purchase failed. product info not exists.");
		BillingClient.setSubscriptionsSupported(false);
		pay(3, "vip");
		failed(3, 3, "102", "Purchase failed. Subscriptions is not available.");
		BillingClient.setNextLaunchRefused(ERROR, "Store busy");
		pay(4, "gems");
		failed(4, 4, "103", "Purchase failed. Store busy(6)");
	}

	@Test
	public void answersOfTheBillingFlow() {
		launch();
		embedded();
		BillingClient.addProduct(GEMS, INAPP, "Gems", "$0.99");
		BillingClient.setNextPurchaseResponse(ERROR, "Server error");
		pay(1, "gems");
		// An error answer from the purchase flow gives 200.
		failed(1, 1, "200", "Purchase failed. Server error(6)");
		// already owned: the owned purchase is found again, consumed and paid
		BillingClient.addOwnedPurchase(GEMS, INAPP, PURCHASED, false);
		pay(2, "gems");
		assertEquals(0, result(2).arg2);
		assertTrue(BillingClient.getOwnedPurchases().isEmpty());
		BillingClient.setNextPurchase(PENDING, false);
		pay(3, "gems");
		// A pending purchase gives 201, a duplicated one 202, and a failed consume 203.
		failed(3, 3, "201", "Purchase is pending, please restart the purchase after completing the payment.");
		BillingClient.setNextPurchase(PURCHASED, true);
		pay(4, "gems");
		failed(4, 4, "202", "Purchase failed. The purchase is duplicated.");
		BillingClient.setNextPurchase(PURCHASED, false);
		BillingClient.setNextConsumeError(ERROR);
		pay(5, "gems");
		failed(5, 5, "203", "Purchase failed, restart the purchase may solve it.");
	}

	@Test
	public void paidSubscriptionIsReportedAndAcknowledged() {
		launch();
		embedded();
		BillingClient.addProduct(VIP, SUBS, "VIP", "$4.99");
		BillingClient.setNextPurchase(PURCHASED, false);
		pay(5, "vip");
		assertEquals(0, result(1).arg2);
		Call sub = engineCalls(-107, 1).get(0);
		assertEquals(VIP, sub.str1);
		// The -107 report carries the SKU, the Google Play partner code 45000 and a time in the
		// future in arg1. The subscription is acknowledged, not consumed, so it stays owned.
		assertEquals(45000, sub.width);
		assertTrue(sub.arg1 > System.currentTimeMillis());
		assertEquals(1, engineCalls(-108, 1).size());
		assertTrue(BillingClient.getOwnedPurchases().get(0).isAcknowledged());
		// already owned: failed "200" with no toast, and the subscriptions are reported again
		pay(6, "vip");
		failed(2, 6, "200", null);
		assertEquals(2, engineCalls(-107, 2).size());
		assertEquals(2, engineCalls(-108, 2).size());
	}

	@Test
	public void productDetailsAreQueriedForBothTypesOnce() {
		launch();
		BillingClient.addProduct(VIP, SUBS, "VIP", "$4.99");
		pay(1, "vip");
		pay(2, "vip");
		// Both pays are cancelled. The product details were queried twice in all, once per type on
		// the first pay and not again for the second.
		assertEquals(2, logged("Purchase.payCallback code=1002"));
		int queries = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingStandIn")) {
			if (item.msg.startsWith("querySkuDetailsAsync")) queries++;
		}
		assertEquals(2, queries);
	}

	@Test
	public void subscriptionsAreCheckedAtConnectAndOnFocusUntilDestroy() {
		BillingClient.addOwnedPurchase(VIP, SUBS, PURCHASED, false);
		launch();
		// A subscription owned before launch is reported and acknowledged when billing connects.
		assertEquals(1, logged("Purchase.onSubscriptionUpdate partner=45000 sku=" + VIP));
		assertEquals(1, logged("Purchase.onSubscriptionUpdateEnd"));
		assertTrue(BillingClient.getOwnedPurchases().get(0).isAcknowledged());
		// A focus change checks the subscriptions again. After destroy, setFocus(true) checks
		// nothing.
		controller.windowFocusChanged(false);
		idle();
		assertEquals(2, logged("Purchase.onSubscriptionUpdateEnd"));
		controller.pause().stop().destroy();
		PartnerManager.setFocus(true);
		idle();
		assertEquals(2, logged("Purchase.onSubscriptionUpdateEnd"));
	}

	@Test
	public void loadingOverlayStaysUntilEachShowIsHidden() {
		ViewGroup content = launch().findViewById(android.R.id.content);
		// Each show needs its own hide. An extra hide at zero is ignored, so the next show brings
		// the overlay back.
		LoadingOverlay.show();
		LoadingOverlay.show();
		LoadingOverlay.hide();
		assertEquals(2, content.getChildCount());
		LoadingOverlay.hide();
		assertEquals(1, content.getChildCount());
		LoadingOverlay.hide();
		LoadingOverlay.show();
		assertEquals(2, content.getChildCount());
		LoadingOverlay.hide();
		assertEquals(1, content.getChildCount());
	}
}
