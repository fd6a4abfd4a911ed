/*
 * DeviceIdSource that reports the advertising id as the major id and the UTDevice id as the minor
 * id; the three uuid values are always empty.
 */
package com.telteza.base;

public class DefaultDeviceIds implements DeviceIdSource {

    @Override
    public String getMajorId() {
        return AdvertisingIdHelper.getAdvertisingId();
    }

    @Override
    public String getMinorId() {
        return AliUtdidHelper.getUtdid();
    }

    @Override
    public String getUuid1() {
        return "";
    }

    @Override
    public String getUuid2() {
        return "";
    }

    @Override
    public String getUuid3() {
        return "";
    }

    @Override
    public boolean sync() {
        // Fails only when the advertising id client class cannot load, and then skips the UTDevice
        // sync; the UTDevice result is ignored.
        if (!AdvertisingIdHelper.syncAdvertisingId()) {
            return false;
        }
        AliUtdidHelper.syncUtdid();
        return true;
    }
}
