package com.telteza.base;

import com.telteza.BEApplication;

final class QueuedPermissionResult implements Runnable {
    final int mode;
    final int result;

    QueuedPermissionResult(int mode, int result) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void run() {
        // Runs on the GL thread. mode carries the request code and result is 1 or 0.
        BEApplication.nativeMethod(App.getInstance().getActivity(), -106, this.mode, this.result, "", 0, 0, "", "", null, null);
    }
}
