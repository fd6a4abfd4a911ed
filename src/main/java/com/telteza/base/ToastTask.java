package com.telteza.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * Captures the toast arguments so they can be posted to the UI thread and shown there.
 */
final class ToastTask implements Runnable
{
  final int duration;
  final CharSequence message;
  final Activity activity;
  
  ToastTask(Activity a, CharSequence msg, int dur)
  {
    activity = a;
    message = msg;
    duration = dur;
  }
  
  public final void run()
  {
    Toast.makeText(activity, message, duration).show();
  }
}
