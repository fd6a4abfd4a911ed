/*
 * Sends game analytics calls to Firebase Analytics. onCreate only checks that the Firebase
 * Analytics class can be loaded. The analytics instance is obtained in onActivityCreate, which
 * also logs an app-open event, so the log methods need that call to have run first. Level, item
 * and purchase events carry a zero-padded index string alongside their other values.
 */
package com.telteza.statistics;

import android.os.Bundle;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.base.AbstractLifecycleListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Properties;

public class FirebaseStatistician extends AbstractLifecycleListener implements Statistician
{
    /**
     * Keys whose values logEvent sends as longs instead of strings.
     */
    static private String[] levelKeys = {"level", "level_id"};

    private FirebaseAnalytics analytics;

    /**
     * Pads to at least three digits: 7 gives "007", 42 gives "042", and 123 stays "123".
     */
    private static String formatIndex(int index) {
        return index < 10 ? "00" + String.valueOf(index) :
                   (index < 100 ? "0" + String.valueOf(index) :
                            String.valueOf(index));
    }

    private static boolean isLevelKey(String key) {
        for (String levelKey : levelKeys) {
            if (levelKey.equals(key))
                return true;
        }
        return false;
    }

    @Override
    public void onActivityCreate(BEActivity activity) {
        BELog.d("Statistician_Firebase.onActivityCreate");
        // analytics remains null until this point, and every log method except logRegistration
        // dereferences it.
        analytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString("app_location", "activity_create");
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params);
    }

    public void logEvent(String event_id, Properties params) {
        BELog.d("Statistician_Firebase.logEvent " + event_id + " " + params);
        Bundle bundle = new Bundle();
        // A value under a level key that is not a whole number makes parseLong throw. The catch
        // logs it and drops only that entry, so the rest of the bundle is still sent.
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            try {
                String key = String.valueOf(entry.getKey());
                // level keys are sent as numbers, everything else as text
                if (isLevelKey(key))
                    bundle.putLong(key, Long.parseLong(String.valueOf(entry.getValue())));
                else
                    bundle.putString(key, String.valueOf(entry.getValue()));
            } catch (Exception ex) {
                BELog.w("", ex);
            }
        }
        analytics.logEvent(event_id, bundle);
    }

    public void logLevel(int level_id, int type, Properties params) {
        BELog.d("Statistician_Firebase.logLevel " + level_id + " " + type);
        String level_key = formatIndex(level_id);
        Bundle bundle = new Bundle();
        bundle.putString("index", level_key);
        bundle.putLong("level", level_id);
        bundle.putLong("level_id", level_id);
        // Type 0 maps to start, 10 to fail and 11 to success; any other type builds the bundle but
        // sends nothing.
        switch (type) {
            case 0:
                analytics.logEvent("level_up_start", bundle);
                break;
            case 10:
                analytics.logEvent("level_up_fail", bundle);
                break;
            case 11:
                analytics.logEvent("level_up_succ", bundle);
                break;
            default:
                break;
        }
    }

    public void logProperty(int type, int index, String id, int count, int extra, Properties params) {
        String index_key = formatIndex(index);
        Bundle props = new Bundle();
        props.putString("index", index_key);
        props.putString("name", id);
        // Only type 0 (buy) and type 1 (use) send an event; any other type sends nothing.
        switch (type) {
            case 0:
                analytics.logEvent("item_buy", props);
                break;
            case 1:
                analytics.logEvent("item_use", props);
                break;
            default:
                break;
        }
    }

    @Override
    public void logPurchase(int type, int product_id, String product_name, int money) {
        BELog.d("Statistician_Firebase.logPurchase " + product_id + ", " + product_name);
        String product_id_key = formatIndex(product_id);
        Bundle bundle = new Bundle();
        bundle.putString("index", product_id_key);
        bundle.putString("name", product_name);
        // money is in hundredths, so 650 becomes a price of 6.5 in the fixed currency set on the
        // next line.
        bundle.putDouble("price", money/100.0f);
        bundle.putString("currency", "CNY");
        analytics.logEvent("purchase", bundle);
    }

    public void logRegistration(String method) {
    }

    public void logUserLevel(int user_level) {
        analytics.setUserProperty("level", String.valueOf(user_level));
    }

    @Override
    public void onActivityPause(BEActivity activity) {
    }

    @Override
    public void onActivityResume(BEActivity activity) {
    }

    @Override
    public boolean onCreate(BEApplication application) {
        try {
            // Loading the class by name checks that the Firebase library is on the class path. If
            // the load fails, returning false keeps Statistics from adding this instance.
            application.getClassLoader().loadClass("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        } catch (Exception ex) {
            BELog.w("Statistician_Firebase.onCreate not support");
            return false;
        }
    }
}
