package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class ReviewConfirmClickListener
  implements View.OnClickListener
{
  final ReviewDialogTask task;
  final Dialog dialog;
  
  ReviewConfirmClickListener(ReviewDialogTask paramReviewDialogTask, Dialog paramDialog)
  {
    this.task = paramReviewDialogTask;
    this.dialog = paramDialog;
  }
  
  /**
   * Dismisses first, then calls evaluateApp(false) on the partner.
   */
  public final void onClick(View paramView)
  {
    dialog.dismiss();
    this.task.partner.evaluateApp(false);
  }
}
