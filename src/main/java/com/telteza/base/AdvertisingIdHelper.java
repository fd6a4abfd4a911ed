/*
 * Holds the advertising id in a static field. syncAdvertisingId loads the stored copy, then starts
 * AdvertisingIdThread to refresh it if the Google client class loads.
 */
package com.telteza.base;

import com.telteza.BELog;

public final class AdvertisingIdHelper {

	static String advertisingId = "";

	public static String getAdvertisingId() {
		return advertisingId;
	}

	public static boolean syncAdvertisingId() {
		advertisingId = DataStorage.getString("google-adid", "");
		try {
			Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			new AdvertisingIdThread().start();
		} catch (Exception e) {
			BELog.w("UDID_Google " + e.toString());
			return false;
		}
		// True means the refresh thread started, not that a new id has arrived yet.
		return true;
	}
}
