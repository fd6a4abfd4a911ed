/*
 * Handles the exit dialog's button: it dismisses the dialog and then ends the whole process
 * through BEApplication.terminateProcess.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

import com.telteza.BEApplication;

final class ExitDialogClickListener implements View.OnClickListener {
    final ExitDialogTask task;
    final Dialog dialog;

    ExitDialogClickListener(ExitDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        BEApplication.terminateProcess();
    }
}
