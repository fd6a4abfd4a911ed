/*
 * Negative button of the plain review AlertDialog. Its only action is closing the dialog; it never
 * calls into the task or the partner.
 */
package com.telteza.base;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final ReviewDialogTask task;
  
  CancelClickListener(ReviewDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
