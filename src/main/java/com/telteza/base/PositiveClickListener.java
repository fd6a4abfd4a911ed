/*
 * Confirm button of the custom permission Dialog; it keeps the Dialog so it can dismiss it. A
 * single permission that can still show a rationale is requested again under the same code.
 * Several permissions, or one the system will not ask about, open app settings and report 0
 * immediately.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

final class PositiveClickListener implements View.OnClickListener {
    final PermissionDialogTask parent;
    final Dialog dialog;

    PositiveClickListener(PermissionDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.parent.permissions.length == 1 && ActivityCompat.shouldShowRequestPermissionRationale(this.parent.activity, this.parent.permissions[0])) {
            ActivityCompat.requestPermissions(this.parent.activity, this.parent.permissions, this.parent.requestCode);
        } else {
            PermissionManager.openAppSettings(this.parent.activity);
            PermissionManager.reportResult(parent.requestCode, 0);
        }

    }
}
