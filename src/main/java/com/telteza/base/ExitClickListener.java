/*
 * Button handler for the exit dialog: it dismisses the dialog first and then calls
 * BEApplication.terminateProcess(), so the dismissal happens before that call.
 */
package com.telteza.base;

import android.content.DialogInterface;

import com.telteza.BEApplication;

final class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final ExitDialogTask task;
  
  ExitClickListener(ExitDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    BEApplication.terminateProcess();
  }
}
