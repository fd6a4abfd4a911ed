/*
 * Checks that a payment fails cleanly when the build's CHANNEL_ID is 0, first in standalone mode
 * and then in embedded mode. The static engineLoad is the hook EngineRunner invokes before the
 * application is created, so AppInfo is set up before anything reads it. The test then writes
 * CHANNEL_ID into the package's metadata before launch(), so the launch reads it.
 */
package com.telteza.base;

import android.app.Application;
import android.util.Log;

import com.telteza.BELog;
import com.telteza.EngineTest;
import com.telteza.engine.ShadowBEApplication.Call;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A build for a channel no partner takes (CHANNEL_ID 0): there is no store to pay with. */
public class UnavailablePayPartnerTest extends EngineTest {
	static void engineLoad() {
		AppInfo.init(SERVICE_ID, 35, 0, "");
	}

	@Test
	public void payWithNoStoreFails() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("CHANNEL_ID", 0);
		BELog.setLevel(Log.DEBUG);
		launch();
		// A channel with no partner must not stop the process at launch.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		PartnerManager.pay(7, 3, "order-7", 99, 2, "extra", "c27_code=gems");
		assertEquals("无可用支付方式。", ShadowToast.getTextOfLatestToast());
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BackEnd")) {
			// Any one matching log entry is enough; the failure comes back with code 1001 and
			// requestId -1.
			logged |= item.msg.equals("Purchase.payCallback code=1001 goodsId=3 orderId=order-7 price=99 count=2 extra=extra requestId=-1");
		}
		assertTrue(logged);

		embedded();
		PartnerManager.pay(8, 3, "order-8", 99, 2, "extra", "c27_code=gems");
		// In embedded mode the same failure goes to the engine instead, as a -101 call whose arg2
		// holds 1001.
		Call failed = engineCalls(-101, 1).get(0);
		assertEquals(-1, failed.arg1);
		assertEquals(1001, failed.arg2);
		assertEquals("order-8", failed.str1);
	}
}
