/*
 * Keeps the arguments of an App.addButtonBar call so that the call is made later, on whatever
 * thread runs this Runnable. run passes the activity, labels and listener on unchanged.
 */
package com.telteza.base;

import android.app.Activity;
import android.view.View;

/**
 * Runnable that adds a button bar to the activity through App.addButtonBar when run.
 */
final class TestBarTask
  implements Runnable
{
  final Activity activity;
  final View.OnClickListener listener;
  final int mode;
  final String[] labels;
  
  TestBarTask(Activity activity, String[] labels, View.OnClickListener listener, int mode)
  {
    this.activity = activity;
    this.labels = labels;
    this.listener = listener;
    this.mode = mode;
  }
  
  @Override
  public void run()
  {
    App.addButtonBar(activity, labels, listener);
  }
}
