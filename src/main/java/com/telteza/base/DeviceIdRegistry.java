/*
 * Chooses one DeviceIdSource at startup and forwards id lookups to it. initialize builds each
 * class from PartnerRegistry's default list in order and keeps the first whose sync returns true.
 * Until then, or if none succeeds, every getter returns an empty string.
 */
package com.telteza.base;

import com.telteza.BELog;

public final class DeviceIdRegistry {
	private static DeviceIdSource provider;

	public static void initialize() {

        // initialize device id provider
		for (Object providerClass : PartnerRegistry.getInstance().getDefaultClasses()) {
			try {
                // Each class needs a public no-argument constructor. A failing constructor, cast
                // or sync is logged, and the next class is tried.
                DeviceIdSource deviceIdSource = (DeviceIdSource) ((Class)providerClass).newInstance();
                if (deviceIdSource.sync()) {
                    provider = deviceIdSource;
                    return;
                }
			} catch (Exception e) {
				BELog.e("UDID", e);
			}
		}
	}

	public static String getMajorId() {
	    if (provider != null) {
	        return provider.getMajorId();
        }
		return "";
	}

	public static String getMinorId() {
        if (provider != null) {
            return provider.getMinorId();
        }
        return "";
	}

	public static String getUuid1() {
        if (provider != null) {
            return provider.getUuid1();
        }
        return "";
	}

	public static String getUuid2() {
        if (provider != null) {
            return provider.getUuid2();
        }
        return "";
	}

	public static String getUuid3() {
        if (provider != null) {
            return provider.getUuid3();
        }
        return "";
	}
}
