/*
 * Cancel button of the fallback AlertDialog: dismisses it and reports result 0 for the dialog's
 * request code through PermissionManager.
 */
package com.telteza.base;

import android.content.DialogInterface;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
    final PermissionDialogTask parent;

    NegativeButtonListener(PermissionDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionManager.reportResult(parent.requestCode, 0);
    }
}
