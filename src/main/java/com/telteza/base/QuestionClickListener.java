/*
 * Neutral button of the plain review AlertDialog: it dismisses the dialog before calling
 * ReviewQuestion.ask().
 */
package com.telteza.base;

import android.content.DialogInterface;

final class QuestionClickListener
  implements DialogInterface.OnClickListener
{
  final ReviewDialogTask task;
  
  QuestionClickListener(ReviewDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ReviewQuestion.ask();
  }
}
