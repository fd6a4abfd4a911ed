/*
 * Declares the callbacks that LifecycleDispatcher delivers: nine activity events that carry the
 * BEActivity and three application events that carry the BEApplication. Implementing it directly
 * requires all twelve methods; AbstractLifecycleListener supplies empty bodies for them.
 */
package com.telteza.base;

import android.content.Intent;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

public abstract interface LifecycleListener
{
  public abstract void onActivityCreate(BEActivity activity);
  public abstract void onActivityDestroy(BEActivity activity);
  public abstract void onActivityNewIntent(BEActivity activity, Intent intent);
  public abstract void onActivityPause(BEActivity activity);
  public abstract void onActivityRestart(BEActivity activity);
  /**
   * Receives requestCode, resultCode and data exactly as they were passed to
   * dispatchActivityResult.
   */
  public abstract void onActivityResult(BEActivity activity, int requestCode, int resultCode, Intent data);
  public abstract void onActivityResume(BEActivity activity);
  public abstract void onActivityStart(BEActivity activity);
  public abstract void onActivityStop(BEActivity activity);
  public abstract void onApplicationAttachBaseContext(BEApplication application);
  public abstract void onApplicationCreate(BEApplication application);
  public abstract void onApplicationTerminate(BEApplication application);
}
