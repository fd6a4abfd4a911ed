package com.telteza.base;

import android.content.DialogInterface;

final class GLResumeClickListener
  implements DialogInterface.OnClickListener
{
  final ExitDialogTask task;
  
  GLResumeClickListener(ExitDialogTask paramExitDialogTask)
  {
    this.task = paramExitDialogTask;
  }
  
  /**
   * Dismisses the dialog, then resumes the activity's GL view.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.task.app.activity.onGLViewResume();
  }
}
