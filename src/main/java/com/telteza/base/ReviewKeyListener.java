/*
 * Key listener for the custom-layout review Dialog; returning true consumes every key, so Back
 * cannot close it.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ReviewKeyListener
  implements DialogInterface.OnKeyListener
{
  final ReviewDialogTask task;
  
  ReviewKeyListener(ReviewDialogTask task)
  {
    this.task = task;
  }
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
