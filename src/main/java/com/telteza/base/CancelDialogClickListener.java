/*
 * View click listener for the cancel button of the custom-layout review dialog; it dismisses the
 * Dialog captured at construction and does nothing more.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener
  implements View.OnClickListener
{
  final ReviewDialogTask task;
  final Dialog dialog;
  
  CancelDialogClickListener(ReviewDialogTask task, Dialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
  }
}
