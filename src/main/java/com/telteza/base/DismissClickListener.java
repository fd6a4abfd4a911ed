package com.telteza.base;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final AlertMessageTask task;
  
  DismissClickListener(AlertMessageTask paramAlertMessageTask)
  {
    this.task = paramAlertMessageTask;
  }
  
  /**
   * Only closes the dialog; nothing else happens.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
