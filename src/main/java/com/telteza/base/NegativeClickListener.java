/*
 * Cancel button of the custom permission Dialog. It keeps the Dialog because a View click passes
 * no dialog handle, then dismisses it and reports result 0.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final PermissionDialogTask parent;
    final Dialog dialog;

    NegativeClickListener(PermissionDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PermissionManager.reportResult(parent.requestCode, 0);
    }
}
