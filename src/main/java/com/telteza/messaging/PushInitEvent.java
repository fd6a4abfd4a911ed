/*
 * Carries a push platform number to the GL thread, where it reports to the engine under what code
 * -104.
 */
package com.telteza.messaging;

import com.telteza.BEApplication;
import com.telteza.base.App;

/**
 * Runs on the GL thread: tells the engine that push is ready, with the platform and the token.
 */
final class PushInitEvent implements Runnable {
    final int platform;

    PushInitEvent(int platform) {
        this.platform = platform;
    }

    @Override
    public final void run() {
        // The token is read when this runs, not when it is built, so the engine gets the token
        // current at that moment.
        BEApplication.nativeMethod(App.getInstance().getActivity(), -104, this.platform, 0, Push.getToken(), this.platform, 0, "", "", null, null);
    }
}
