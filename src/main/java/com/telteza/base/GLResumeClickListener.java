/*
 * Button handler for the exit dialog that dismisses it, then calls onGLViewResume() on the
 * activity held by the task's app.
 */
package com.telteza.base;

import android.content.DialogInterface;

final class GLResumeClickListener
  implements DialogInterface.OnClickListener
{
  final ExitDialogTask task;
  
  GLResumeClickListener(ExitDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.task.app.activity.onGLViewResume();
  }
}
