package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ReviewKeyListener
  implements DialogInterface.OnKeyListener
{
  final ReviewDialogTask task;
  
  ReviewKeyListener(ReviewDialogTask paramReviewDialogTask)
  {
    this.task = paramReviewDialogTask;
  }
  
  /**
   * Consumes every key, so Back cannot dismiss the custom review dialog.
   */
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return true;
  }
}
