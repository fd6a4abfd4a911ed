package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class ReviewQuestionClickListener
  implements View.OnClickListener
{
  final ReviewDialogTask task;
  final Dialog dialog;
  
  ReviewQuestionClickListener(ReviewDialogTask paramReviewDialogTask, Dialog paramDialog)
  {
    this.task = paramReviewDialogTask;
    this.dialog = paramDialog;
  }
  
  /**
   * Dismisses first, then hands over to ReviewQuestion.ask().
   */
  public final void onClick(View paramView)
  {
    dialog.dismiss();
    ReviewQuestion.ask();
  }
}
