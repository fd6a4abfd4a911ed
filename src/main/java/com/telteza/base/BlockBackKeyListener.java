/*
 * Key listener for the exit dialog; returning true marks every key event as handled, so Back never
 * closes the dialog.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final ExitDialogTask task;
  
  BlockBackKeyListener(ExitDialogTask task)
  {
    this.task = task;
  }
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
