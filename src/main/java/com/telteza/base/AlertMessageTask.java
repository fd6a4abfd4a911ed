/*
 * Shows a non-cancelable AlertDialog on App's current activity with the stored message and a
 * single positive button that only dismisses it. The title is set only when it is non-empty.
 */
package com.telteza.base;

import android.app.AlertDialog;

final class AlertMessageTask
  implements Runnable
{
  final String message;
  final String title;
  
  AlertMessageTask(String title, String message)
  {
    this.title = title;
    this.message = message;
  }
  
  public final void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().getActivity());
    if (this.title.length() > 0)
    {
      builder.setTitle(this.title);
    }
    builder.setMessage(this.message);
    builder.setPositiveButton("确定", new DismissClickListener(this));
    builder.setCancelable(false);
    builder.show();
  }
}
