/*
 * Confirm button of the fallback AlertDialog. With exactly one permission whose rationale can
 * still be shown, it asks the system again under the same code, so the answer returns to
 * onRequestPermissionsResult. Otherwise it opens the app's settings and reports result 0 at once.
 */
package com.telteza.base;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

final class PositiveButtonListener implements DialogInterface.OnClickListener {
    final PermissionDialogTask parent;

    PositiveButtonListener(PermissionDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.parent.permissions.length == 1 && ActivityCompat.shouldShowRequestPermissionRationale(this.parent.activity, this.parent.permissions[0])) {
            ActivityCompat.requestPermissions(this.parent.activity, this.parent.permissions, parent.requestCode);
        } else {
            PermissionManager.openAppSettings(this.parent.activity);
            PermissionManager.reportResult(parent.requestCode, 0);
        }

    }
}
