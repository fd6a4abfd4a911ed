package com.telteza.base;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final ReviewDialogTask task;
  
  CancelClickListener(ReviewDialogTask paramReviewDialogTask)
  {
    this.task = paramReviewDialogTask;
  }
  
  /**
   * Cancel button of the fallback dialog; it only closes the dialog.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
