/*
 * Contract for a device id provider; DeviceIdRegistry selects the first one whose sync returns
 * true.
 */
package com.telteza.base;

public interface DeviceIdSource {
    boolean sync();
    String getMajorId();
    String getMinorId();
    String getUuid1();
    String getUuid2();
    String getUuid3();
}
