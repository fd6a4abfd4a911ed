/*
 * Carries an ad event to the native layer: run passes the display type, the event and the provider
 * id (in two argument positions) to BEApplication.nativeMethod with the current activity.
 */
package com.telteza.ads;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.base.App;

final class CallbackTask implements Runnable {
    final int adType;
    final int event;
    final int provider;


    CallbackTask(int adType, int event, int provider) {
        this.adType = adType;
        this.event = event;
        this.provider = provider;
    }

    public final void run() {
        BEApplication.nativeMethod(App.getInstance().getActivity(), -102, this.adType, this.event, "", this.provider, this.provider, "", "", null, null);
    }
}
