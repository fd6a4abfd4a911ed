/*
 * Dialog key listener tied to an ExitDialogTask. onKey returns true for every key, so no key
 * press, back included, reaches the dialog.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockingKeyListener implements DialogInterface.OnKeyListener {
    final ExitDialogTask owner;

    BlockingKeyListener(ExitDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
