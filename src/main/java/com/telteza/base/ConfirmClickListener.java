package com.telteza.base;

import android.content.DialogInterface;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final ReviewDialogTask task;
  
  ConfirmClickListener(ReviewDialogTask task)
  {
    this.task = task;
  }
  
  /**
   * Positive button: closes the dialog, then calls evaluateApp(false) on the partner.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.task.partner.evaluateApp(false);
  }
}
