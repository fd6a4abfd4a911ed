/*
 * Click handler that dismisses the given dialog, then resumes the GL view of the activity reached
 * through the owning ExitDialogTask and removes the app notification.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final ExitDialogTask owner;
    final Dialog dialog;

    DialogDismissListener(ExitDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        owner.app.activity.onGLViewResume();
        App.removeNotification();
    }
}
