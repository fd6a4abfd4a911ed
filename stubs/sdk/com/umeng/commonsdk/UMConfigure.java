// Stand-in for the UMeng common SDK (not served by any registry here): start-up. init reads the
// app key and channel from the manifest's UMENG_APPKEY / UMENG_CHANNEL meta-data, as the real one
// does, logs them, and keeps the app key for the events MobclickAgent sends.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static String appKey;

    private UMConfigure() {
    }

    /**
     * pushSecret is ignored here, whereas the UMeng SDK uses it as the message secret of its push
     * service.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        String key = metaData(context, "UMENG_APPKEY");
        String chan = metaData(context, "UMENG_CHANNEL");
        if (key == null || key.isEmpty()) {
            Log.e(TAG, "init: no UMENG_APPKEY in the manifest, not initialized");
            return;
        }
        synchronized (UMConfigure.class) {
            appKey = key;
        }
        Log.i(TAG, "init appkey=" + key + " channel=" + (chan != null ? chan : "Unknown") + " deviceType=" + deviceType);
    }

    /** The app key init found, or null before a successful init. */
    public static synchronized String getAppKey() {
        return appKey;
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object v = info.metaData != null ? info.metaData.get(name) : null;
            return v != null ? String.valueOf(v) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
