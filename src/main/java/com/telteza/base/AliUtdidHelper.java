/*
 * Holds the UTDevice id. syncUtdid loads the stored "ali-utdid" copy, then, if the UTDevice class
 * loads, fetches the id on the calling thread and saves any non-null value.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.ut.device.UTDevice;

public final class AliUtdidHelper {

	private static String deviceId = "";

	public static String getUtdid() {
		return deviceId;
	}

	public static boolean syncUtdid() {
		deviceId = DataStorage.getString("ali-utdid", "");
		boolean init = true;

		try {
			Class.forName("com.ut.device.UTDevice");
			String id = UTDevice.getUtdid(App.getInstance().getApplication());

			// A null id still returns true and keeps the stored copy.
			if (id != null) {
				deviceId = id;
				DataStorage.setString("ali-utdid", deviceId);
			}

		} catch (Exception e) {
			init = false;
			BELog.w("UDID_Ali " + e.toString());
		}
		return init;
	}
}
