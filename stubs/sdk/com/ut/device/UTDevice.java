// Stand-in for the Ali UTDID SDK (not served by any registry here): getUtdid answers this install's
// device id, made once (24 characters) and kept in the application's SharedPreferences ("utdid").
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

public final class UTDevice {
    private static final String TAG = "UTDevice";

    private UTDevice() {
    }

    /** This install's id; null when context is null. */
    public static synchronized String getUtdid(Context context) {
        if (context == null)
            return null;
        // The id is kept only in this app's preferences, so clearing app data makes a new one,
        // whereas the UTDID SDK also stores its id outside the app.
        SharedPreferences prefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE)
                : context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("utdid", id).commit();
            Log.i(TAG, "made utdid " + id);
        }
        return id;
    }
}
