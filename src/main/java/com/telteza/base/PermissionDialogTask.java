/*
 * Shows the permission explanation dialog on the UI thread, posted by
 * PermissionManager.showRationaleDialog with the denied permissions. It builds a custom two-button
 * Dialog when the layout resource resolves, and otherwise an AlertDialog. In both, cancel reports
 * result 0 and confirm either asks again or opens settings. Turning off cancel and a key listener
 * that consumes keys leave the buttons as the only way to close it.
 */
package com.telteza.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

final class PermissionDialogTask implements Runnable {
    final Activity activity;
    final String[] permissions;
    final int requestCode;

    PermissionDialogTask(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // A zero layout id selects the plain AlertDialog branch below.
        if (ResUtil.getLayout("dialog_2btn_layout") != 0) {
            final Dialog dialog = new Dialog(this.activity, ResUtil.getStyle("WebWindow_theme"));
            dialog.setContentView(ResUtil.getLayout("dialog_2btn_layout"));
            TextView textMessage = (TextView) dialog.findViewById(ResUtil.getId("text_content"));
            // The explanation text receives the slash-joined permission labels from
            // describePermissions, for example the camera label for android.permission.CAMERA.
            textMessage.setText(LanguageUtils.getString("a_permission_explaination", PermissionManager.describePermissions(this.permissions)));

            Button button = (Button) dialog.findViewById(ResUtil.getId("btn_no"));
            button.setText(LanguageUtils.getString("a_permission_cancel"));
            button.setOnClickListener(new NegativeClickListener(this, dialog));

            button = (Button) dialog.findViewById(ResUtil.getId("btn_yes"));
            button.setText(LanguageUtils.getString("a_permission_ok"));
            button.setOnClickListener(new PositiveClickListener(this, dialog));

            // Turning off cancel stops back presses and outside touches from closing the dialog,
            // so it closes only through its two buttons.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogKeyListener(this));
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(LanguageUtils.getString("a_permission_explaination", PermissionManager.describePermissions(this.permissions)));
            builder.setNegativeButton(LanguageUtils.getString("a_permission_cancel"), new NegativeButtonListener(this));
            builder.setPositiveButton(LanguageUtils.getString("a_permission_ok"), new PositiveButtonListener(this));
            builder.setCancelable(false);
            builder.setOnKeyListener(new AlertKeyListener(this));
            builder.show();
        }

    }
}
