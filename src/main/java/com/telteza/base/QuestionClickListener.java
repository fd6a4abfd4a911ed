package com.telteza.base;

import android.content.DialogInterface;

final class QuestionClickListener
  implements DialogInterface.OnClickListener
{
  final ReviewDialogTask task;
  
  QuestionClickListener(ReviewDialogTask paramReviewDialogTask)
  {
    this.task = paramReviewDialogTask;
  }
  
  /**
   * Neutral button: closes the dialog, then calls ReviewQuestion.ask().
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    ReviewQuestion.ask();
  }
}
