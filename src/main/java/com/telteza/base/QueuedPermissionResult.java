/*
 * Carries one permission result from reportResult to BEApplication.nativeMethod. It passes the
 * fixed code -106, the request code and the result, with the remaining arguments blank or null.
 */
package com.telteza.base;

import com.telteza.BEApplication;

final class QueuedPermissionResult implements Runnable {
    final int requestCode;
    final int result;

    QueuedPermissionResult(int requestCode, int result) {
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public final void run() {
        // Runs on the GL thread. result is 1 or 0.
        BEApplication.nativeMethod(App.getInstance().getActivity(), -106, this.requestCode, this.result, "", 0, 0, "", "", null, null);
    }
}
