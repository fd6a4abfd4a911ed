/*
 * Key listener for the fallback AlertDialog that PermissionDialogTask builds. Returning true
 * consumes every key, back included, so only the dialog's buttons can close it.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AlertKeyListener implements DialogInterface.OnKeyListener {
    final PermissionDialogTask parent;

    AlertKeyListener(PermissionDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return true;
    }
}
