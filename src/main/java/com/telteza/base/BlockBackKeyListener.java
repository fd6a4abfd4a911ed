package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final ExitDialogTask task;
  
  BlockBackKeyListener(ExitDialogTask paramExitDialogTask)
  {
    this.task = paramExitDialogTask;
  }
  
  /**
   * Returning true consumes every key, Back included, so only the buttons close the dialog.
   */
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return true;
  }
}
