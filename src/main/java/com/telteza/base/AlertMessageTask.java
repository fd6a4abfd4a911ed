package com.telteza.base;

import android.app.AlertDialog;

final class AlertMessageTask
  implements Runnable
{
  final String message;
  final String title;
  
  AlertMessageTask(String paramString1, String paramString2)
  {
    this.title = paramString1;
    this.message = paramString2;
  }
  
  /**
   * An empty title leaves the dialog untitled. It cannot be cancelled, so only the single button
   * closes it.
   */
  public final void run()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(App.getInstance().getActivity());
    int i = this.title.length();
    if (i > 0)
    {
      String str2 = this.title;
      localBuilder.setTitle(str2);
    }
    String str1 = this.message;
    localBuilder.setMessage(str1);
    localBuilder.setPositiveButton("确定", new DismissClickListener(this));
    localBuilder.setCancelable(false);
    localBuilder.show();
  }
}
