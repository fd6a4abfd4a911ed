/*
 * When run, shows a Toast built from the captured activity, message and duration. The duration
 * goes straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.telteza.base;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable
{
  final int duration;
  final CharSequence message;
  final Activity activity;
  
  ToastTask(Activity activity, CharSequence message, int duration)
  {
    this.activity = activity;
    this.message = message;
    this.duration = duration;
  }
  
  public final void run()
  {
    Toast.makeText(activity, message, duration).show();
  }
}
