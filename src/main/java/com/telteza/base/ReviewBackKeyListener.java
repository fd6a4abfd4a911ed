package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ReviewBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final ReviewDialogTask task;
  
  ReviewBackKeyListener(ReviewDialogTask paramReviewDialogTask)
  {
    this.task = paramReviewDialogTask;
  }
  
  /**
   * Returning true swallows all keys, so the fallback dialog closes only through its buttons.
   */
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return true;
  }
}
