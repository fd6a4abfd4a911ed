package com.telteza.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

/**
 * Explains the denied permissions and lets the user retry or open settings. Runs on the UI thread.
 */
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
        // The custom two-button layout is used when the resource exists. When getLayout returns 0,
        // a plain AlertDialog with the same texts and outcomes is shown instead.
        if (ResUtil.getLayout("dialog_2btn_layout") != 0) {
            final Dialog popupWindow = new Dialog(this.activity, ResUtil.getStyle("WebWindow_theme"));
            popupWindow.setContentView(ResUtil.getLayout("dialog_2btn_layout"));
            TextView textMessage = (TextView) popupWindow.findViewById(ResUtil.getId("text_content"));
            textMessage.setText(LanguageUtils.getString("a_permission_explaination", PermissionManager.describePermissions(this.permissions)));

            Button button = (Button) popupWindow.findViewById(ResUtil.getId("btn_no"));
            button.setText(LanguageUtils.getString("a_permission_cancel"));
            button.setOnClickListener(new NegativeClickListener(this, popupWindow));

            button = (Button) popupWindow.findViewById(ResUtil.getId("btn_yes"));
            button.setText(LanguageUtils.getString("a_permission_ok"));
            button.setOnClickListener(new PositiveClickListener(this, popupWindow));

            // The dialog is not cancelable and every key is consumed, so only the two buttons can
            // close it and report a result.
            popupWindow.setCancelable(false);
            popupWindow.setOnKeyListener(new DialogKeyListener(this));
            popupWindow.show();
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
