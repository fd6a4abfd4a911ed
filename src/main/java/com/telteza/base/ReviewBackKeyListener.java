/*
 * Key listener for the plain AlertDialog review prompt; returning true consumes every key, so Back
 * cannot close it.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ReviewBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final ReviewDialogTask task;
  
  ReviewBackKeyListener(ReviewDialogTask task)
  {
    this.task = task;
  }
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
