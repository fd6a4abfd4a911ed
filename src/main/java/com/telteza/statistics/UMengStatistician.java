/*
 * Sends the same analytics calls to the UMeng SDK. onCreate keeps this back end only when the
 * UMENG_APPKEY meta-data is non-empty and the MobclickAgent class loads. onApplicationCreate then
 * initializes the SDK, and the pause and resume hooks report each activity's session to
 * MobclickAgent. Every event is sent against App's current activity, so the log methods need one
 * to exist. logRegistration and logUserLevel send nothing.
 */
package com.telteza.statistics;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.base.AbstractLifecycleListener;
import com.telteza.base.App;
import com.telteza.base.AppInfo;
import com.telteza.base.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMengStatistician extends AbstractLifecycleListener implements Statistician
{

    /**
     * Same padding as the Firebase back end: 5 gives "005", 99 gives "099", and 250 stays "250".
     */
    private static String formatIndex(int index) {
        return index < 10 ? "00" + String.valueOf(index) :
                   (index < 100 ? "0" + String.valueOf(index) :
                            String.valueOf(index));
    }

    @Override
    public void onActivityCreate(BEActivity activity) {
        BELog.d("Statistician_UMeng.onActivityCreate");
    }

    @Override
    public void onActivityPause(BEActivity activity) {
        BELog.d("Statistician_UMeng.onActivityPause");
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityResume(BEActivity activity) {
        BELog.d("Statistician_UMeng.onActivityResume");
        MobclickAgent.onResume(activity);
    }

    public void logEvent(String event_id, Properties params) {
        BELog.d("Statistician_UMeng.logEvent " + event_id);

        Map<String, Object> umParams = new HashMap<>();
        // Every event carries the channel id under "_cnl_". A caller key named "_cnl_" overwrites
        // it, because the params are added afterwards.
        umParams.put("_cnl_", String.valueOf(AppInfo.getChannelId()));
        // The size check only skips an empty loop; every key and value is turned into a string.
        if (params.size() > 0) {
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                umParams.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        MobclickAgent.onEventObject(App.getInstance().getActivity(), event_id, umParams);
    }

    public void logLevel(int level_id, int type, Properties params) {
        BELog.d("Statistician_UMeng.logLevel " + level_id + ", " + type);
        String level_key = formatIndex(level_id);
        Map<String, Object> levelParams = new HashMap<>();
        levelParams.put("index", level_key);
        // Here "level" stays an Integer object, while "index" is the padded string.
        levelParams.put("level", level_id);
        // Type 0 maps to start, 10 to fail and 11 to success; any other type sends nothing.
        switch (type) {
            case 0:
                MobclickAgent.onEventObject(App.getInstance().getActivity(), "level_up_start", levelParams);
                break;
            case 10:
                MobclickAgent.onEventObject(App.getInstance().getActivity(), "level_up_fail", levelParams);
                break;
            case 11:
                MobclickAgent.onEventObject(App.getInstance().getActivity(), "level_up_succ", levelParams);
                break;
            default:
                break;
        }
    }

    public void logProperty(int type, int index, String id, int count, int extra, Properties params) {
        String index_key = formatIndex(index);
        Map<String, Object> itemParams = new HashMap<>();
        itemParams.put("index", index_key);
        itemParams.put("name", id);
        // Only type 0 (buy) and type 1 (use) send an event.
        switch (type) {
            case 0:
                MobclickAgent.onEventObject(App.getInstance().getActivity(), "item_buy", itemParams);
                break;
            case 1:
                MobclickAgent.onEventObject(App.getInstance().getActivity(), "item_use", itemParams);
                break;
            default:
                break;
        }
    }


    public void logPurchase(int type, int product_id, String product_name, int money) {
        BELog.d("Statistician_UMeng.logPurchase " + product_id + ", " + product_name);
        String index_key = formatIndex(product_id);
        Map<String, Object> purchaseParams = new HashMap<>();
        purchaseParams.put("index", index_key);
        purchaseParams.put("name", product_name);
        // money is in hundredths and is stored as a Float, so 1999 becomes 19.99.
        purchaseParams.put("amount", money/100.0f);
        MobclickAgent.onEventObject(App.getInstance().getActivity(), "puchase", purchaseParams);
    }

    public void logRegistration(String method) {
    }

    public void logUserLevel(int user_level) {
    }

    @Override
    public boolean onCreate(BEApplication application) {
        String appKey = AppUtils.getMetaData(application, "UMENG_APPKEY");
        // An empty key turns this back end off before the class-path check is made.
        if (appKey.isEmpty()) {
            BELog.w("Statistician_UMeng.onCreate not properly configured");
            return false;
        } else {
            try {
                application.getClassLoader().loadClass("com.umeng.analytics.MobclickAgent");
                return true;
            } catch (Exception ex) {
                BELog.w("Statistician_UMeng.onCreate not support");
                return false;
            }
        }
    }

    @Override
    public void onApplicationCreate(BEApplication application) {
        BELog.d("Statistician_UMeng.onApplicationCreate");
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
        // With MANUAL page collection, the SDK leaves page tracking to explicit page calls; this
        // class makes only the session calls in onActivityPause and onActivityResume.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
