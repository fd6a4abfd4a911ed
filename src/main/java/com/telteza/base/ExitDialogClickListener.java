package com.telteza.base;

import android.app.Dialog;
import android.view.View;

import com.telteza.BEApplication;

final class ExitDialogClickListener implements View.OnClickListener {
    final ExitDialogTask exitDialog;
    final Dialog dialog;

    ExitDialogClickListener(ExitDialogTask task, Dialog dialog) {
        exitDialog = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        BEApplication.terminateProcess();
    }
}
