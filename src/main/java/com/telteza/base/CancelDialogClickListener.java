package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener
  implements View.OnClickListener
{
  final ReviewDialogTask task;
  final Dialog dialog;
  
  CancelDialogClickListener(ReviewDialogTask paramReviewDialogTask, Dialog paramDialog)
  {
    this.task = paramReviewDialogTask;
    this.dialog = paramDialog;
  }
  
  /**
   * Closes the custom review dialog and takes no further action.
   */
  public final void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
