/*
 * Holds one SNS result until it runs on the GL thread, then passes it to the engine under what
 * code -103.
 */
package com.telteza.sns;

import com.telteza.BEApplication;
import com.telteza.base.App;

/**
 * Runs on the GL thread: hands one SNS result to the engine.
 */
final class SnsCallbackEvent implements Runnable {
    final int provider;
    final int type;
    final int result;
    final String data;

    SnsCallbackEvent(int provider, int type, int result, String data) {
        this.provider = provider;
        this.type = type;
        this.result = result;
        this.data = data;
    }

    @Override
    public final void run() {
        // Type and result fill the two int arguments, data fills the string, and provider goes in
        // the later int slot.
        BEApplication.nativeMethod(App.getInstance().getActivity(), -103, this.type, this.result, this.data, this.provider, 0, "", "", null, null);
    }
}
