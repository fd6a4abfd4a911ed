/*
 * Picks one push-notification provider at start-up and forwards token and topic calls to it.
 * initialize walks the partner registry's push table, creates each listed class and keeps the
 * first whose initialize returns true. Until that happens, or if no entry succeeds, getToken
 * returns an empty string and the topic calls do nothing. onInitCompleted logs the platform in
 * standalone mode and otherwise queues a PushInitEvent on the activity's GL view.
 */
package com.telteza.messaging;

import android.app.Activity;

import com.telteza.BELog;
import com.telteza.base.App;
import com.telteza.base.PartnerRegistry;

public class Push
{
    private static PushProvider provider;

    public static String getToken() {
        return provider == null ? "" : provider.getToken();
    }

    public static void initialize(Activity activity) {
        PartnerRegistry partnerRegistry = PartnerRegistry.getInstance();
        // each entry: { provider id, provider class }; the first provider that initializes wins
        for (Object[] entry : partnerRegistry.getPushTable()) {
            int provider_id = (Integer)entry[0];
            try {
                PushProvider provider = (PushProvider) ((Class) entry[1]).newInstance();
                if (provider.initialize(activity)) {
                    Push.provider = provider;
                    return;
                }
            } catch (Exception ex) {
                // A class that cannot be created or whose initialize throws is logged, and the
                // loop goes on to the next entry.
                BELog.e(Push.class.getSimpleName(), ex);
            }
        }
    }

    public static void onInitCompleted(int platform) {
        if (App.getInstance().isStandalone()) {
            BELog.d("Push.onInitCompleted platform=" + platform);
        } else {
            App.getInstance().getActivity().queueGLViewEvent(new PushInitEvent(platform));
        }
    }

    public static void subscribeTopic(String topic) {
        if (provider == null)
            return;

        provider.subscribeTopic(topic);
    }

    public static void unsubscribeTopic(String topic) {
        if (provider == null)
            return;

        provider.unsubscribeTopic(topic);
    }

}
