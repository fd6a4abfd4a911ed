package com.telteza.base;

import android.content.DialogInterface;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final ReviewDialogTask task;
  
  ConfirmClickListener(ReviewDialogTask paramReviewDialogTask)
  {
    this.task = paramReviewDialogTask;
  }
  
  /**
   * Positive button: closes the dialog, then calls evaluateApp(false) on the partner.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.task.partner.evaluateApp(false);
  }
}
