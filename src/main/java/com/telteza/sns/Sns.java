/*
 * Holds up to three social-network providers in an array indexed by provider id, and sends each
 * call to the provider in that slot. onApplicationCreate fills the slots from the partner
 * registry's SNS table and registers every filled slot that is a LifecycleListener.
 * onActivityCreate then passes the activity to every filled slot. A call on an empty slot does
 * nothing or returns a neutral value: false, a new SnsUser or an empty list. Results of provider
 * operations come back through onCallback, which logs them in standalone mode or queues an
 * SnsCallbackEvent for the GL view.
 */
package com.telteza.sns;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.base.App;
import com.telteza.base.LifecycleDispatcher;
import com.telteza.base.LifecycleListener;
import com.telteza.base.PartnerRegistry;
import com.telteza.base.PropertiesParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Sns
{
    /**
     * Valid ids are 0, 1 and 2. Any other id makes these methods throw
     * ArrayIndexOutOfBoundsException. In onApplicationCreate that exception is caught and logged
     * like any other failure.
     */
    private static SnsProvider[] providers = new SnsProvider[3];

    public static boolean checkConnect(int provider_id, boolean autoConnect) {
        return providers[provider_id] != null && providers[provider_id].checkConnect(autoConnect);
    }

    public static boolean checkLogin(int provider_id, boolean autoUpdate) {
        return providers[provider_id] != null && providers[provider_id].checkLogin(autoUpdate);
    }

    public static void connect(int provider_id) {
        if (providers[provider_id] != null)
            providers[provider_id].connect();
    }

    public static SnsUser getUser(int provider_id) {
        return providers[provider_id] != null ? providers[provider_id].getUser() : new SnsUser();
    }

    public static String getUserAsJson(int provider_id) {
        return getUser(provider_id).toJson();
    }

    public static void invite(int provider_id, String data) {
        // The data string is parsed before the slot check, so parsing happens even when no
        // provider is present.
        Properties properties = PropertiesParser.parse(data);
        if (providers[provider_id] != null)
            providers[provider_id].invite(properties);
    }

    public static boolean isAvailable(int provider_id) {
        return providers[provider_id] != null;
    }

    public static boolean isLogined(int provider_id) {
        return providers[provider_id] != null && providers[provider_id].isLogined();
    }

    public static List listFriends(int provider_id) {
        return providers[provider_id] != null ? providers[provider_id].listFriends() : new ArrayList();
    }

    public static String listFriendsAsJson(int provider_id) {
        // index only decides whether a comma goes before an entry; two friends A and B give "{
        // \"data\" : [" + A.toJson() + "," + B.toJson() + "] }".
        int index = 0;
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{ \"data\" : [");
        for (SnsUser user : (List<SnsUser>)listFriends(provider_id)) {
            jsonBuilder.append(index > 0 ? "," : "");
            jsonBuilder.append(user.toJson());
            ++index;
        }
        jsonBuilder.append("] }");
        return jsonBuilder.toString();
    }

    public static void login(int provider_id) {
        if (providers[provider_id] != null)
            providers[provider_id].login();
    }

    public static void logout(int provider_id) {
        if (providers[provider_id] != null)
            providers[provider_id].logout();
    }

    public static void onActivityCreate(BEActivity activity) {
        for (SnsProvider provider : providers) {
            if (provider != null)
                provider.onCreate(activity);
        }
    }

    /**
     * Each class whose onCreate returns true is stored in the slot of its provider id. Classes
     * that throw are logged and the next is tried.
     */
    public static void onApplicationCreate(BEApplication application) {
        BELog.d("Sns onApplicationCreate");
        PartnerRegistry partnerRegistry = PartnerRegistry.getInstance();
        // each entry: { provider id, provider class }
        for (Object[] entry : partnerRegistry.getSnsTable()) {
            int id = (Integer)entry[0];
            try {
                SnsProvider provider = (SnsProvider)((Class)entry[1]).newInstance();
                if (provider.onCreate(application)) {
                    // If a later table entry with the same id also succeeds, it replaces the
                    // earlier provider in that slot.
                    providers[id] = provider;
                }
            } catch (Exception ex) {
                BELog.e(Sns.class.getSimpleName(), ex);
            }
        }
        // This loop runs after the table loop ends, so only providers whose onCreate returned true
        // are registered for lifecycle callbacks.
        for (SnsProvider provider : providers) {
            if (provider != null && provider instanceof LifecycleListener)
                LifecycleDispatcher.addListener((LifecycleListener)provider);
        }
    }

    public static void onCallback(int provider_id, int operation_type, int result_code, String data) {
        if (App.getInstance().isStandalone())
            BELog.d(Sns.class, "onCallback provider=" + provider_id +
                        " type=" + operation_type +
                        " result=" + result_code +
                        " msg=" + data
            );
        else
            App.getInstance().getActivity().queueGLViewEvent(new SnsCallbackEvent(
                    provider_id, operation_type, result_code, data));
    }

    public static void share(int provider_id, String data) {
        Properties properties = PropertiesParser.parse(data);
        if (providers[provider_id] != null)
            providers[provider_id].share(properties);
    }

    public static void update(int provider_id) {
        if (providers[provider_id] != null)
            providers[provider_id].update();
    }
}
