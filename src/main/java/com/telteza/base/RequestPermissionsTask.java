package com.telteza.base;

import android.app.Activity;
import android.view.View;

/**
 * Runnable that adds a button bar to the activity through App.addButtonBar when run.
 */
final class RequestPermissionsTask
  implements Runnable
{
  final Activity activity;
  final View.OnClickListener listener;
  final int requestCode;
  final String[] showArgs;
  
  RequestPermissionsTask(Activity activity, String[] showArgs, View.OnClickListener listener, int requestCode)
  {
    this.activity = activity;
    this.showArgs = showArgs;
    this.listener = listener;
    this.requestCode = requestCode;
  }
  
  @Override
  public void run()
  {
    App.addButtonBar(activity, showArgs, listener);
  }
}
