/*
 * Key listener for PermissionDialogTask's custom Dialog. It consumes every key, so back and other
 * keys cannot close the dialog, leaving its two buttons.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final PermissionDialogTask parent;

    DialogKeyListener(PermissionDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return true;
    }
}
