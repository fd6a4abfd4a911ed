package com.telteza.base;

import android.content.DialogInterface;

import com.telteza.BEApplication;

final class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final ExitDialogTask task;
  
  ExitClickListener(ExitDialogTask paramExitDialogTask)
  {
    this.task = paramExitDialogTask;
  }
  
  /**
   * Dismisses the dialog first, then terminates the whole process.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    BEApplication.terminateProcess();
  }
}
