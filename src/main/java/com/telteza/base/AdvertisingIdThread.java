/*
 * Fetches the advertising id off the calling thread. When the id is non-null, it writes it into
 * AdvertisingIdHelper's field and saves it under "google-adid". Any failure is only logged.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdvertisingIdThread extends Thread {

	@Override
	public final void run() {
		try {
			AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.getInstance().getApplication());
			String id = advertisingIdInfo.getId();
			advertisingIdInfo.isLimitAdTrackingEnabled();

			if (id != null) {
				AdvertisingIdHelper.advertisingId = id;

				DataStorage.setString("google-adid", AdvertisingIdHelper.advertisingId);
			}
		} catch (Exception e) {
			BELog.w("UDID_Google " + e.toString());
		}
	}
}
