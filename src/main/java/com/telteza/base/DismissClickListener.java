/*
 * Click handler for the single button of AlertMessageTask's dialog; it only dismisses the dialog.
 */
package com.telteza.base;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final AlertMessageTask task;
  
  DismissClickListener(AlertMessageTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
