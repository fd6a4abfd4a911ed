// Stand-in for the Google Play services advertising-id client (not served by any registry here):
// the advertising id is made once per install (a random UUID) and kept in the application's
// SharedPreferences ("adid_settings"); when the user limited ad tracking (test hook), the id
// answered is all zeros, as recent Android versions do.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class AdvertisingIdClient {
    private static final String TAG = "AdvertisingIdClient";
    private static final String PREFS = "adid_settings";
    private static final String ZEROS = "00000000-0000-0000-0000-000000000000";

    private AdvertisingIdClient() {
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }

        @Override
        public String toString() {
            return "Info(" + id + ", limit=" + limitAdTracking + ")";
        }
    }

    /** Blocking in the real client, so callers run it off the main thread. */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("adid", id).commit();
            Log.i(TAG, "made advertising id " + id);
        }
        boolean limited = prefs.getBoolean("limit_ad_tracking", false);
        return new Info(limited ? ZEROS : id, limited);
    }

    /** Test hook: the user turns ad tracking limitation on or off for this install. */
    public static synchronized void setLimitAdTrackingEnabled(Context context, boolean limited) {
        prefs(context).edit().putBoolean("limit_ad_tracking", limited).commit();
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
