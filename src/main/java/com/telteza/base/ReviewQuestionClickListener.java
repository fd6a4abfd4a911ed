/*
 * Question button of the custom-layout review dialog: it dismisses the captured Dialog, then calls
 * ReviewQuestion.ask(), matching QuestionClickListener on the AlertDialog path.
 */
package com.telteza.base;

import android.app.Dialog;
import android.view.View;

final class ReviewQuestionClickListener
  implements View.OnClickListener
{
  final ReviewDialogTask task;
  final Dialog dialog;
  
  ReviewQuestionClickListener(ReviewDialogTask task, Dialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
    ReviewQuestion.ask();
  }
}
