/*
 * Confirm button of the custom-layout review dialog. It closes the Dialog passed in at
 * construction and reaches the partner through the owning ReviewDialogTask, mirroring
 * ConfirmClickListener on the AlertDialog path.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class ReviewConfirmClickListener
  implements View.OnClickListener
{
  final ReviewDialogTask task;
  final Dialog dialog;
  
  ReviewConfirmClickListener(ReviewDialogTask task, Dialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }
  
  /**
   * Dismisses first, then calls evaluateApp(false) on the partner.
   */
  public final void onClick(View view)
  {
    dialog.dismiss();
    this.task.partner.evaluateApp(false);
  }
}
