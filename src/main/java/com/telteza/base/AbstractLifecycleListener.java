/*
 * Gives every LifecycleListener callback an empty body, so a subclass overrides only the events it
 * needs. An instance is passed to LifecycleDispatcher.addListener, and each dispatch method then
 * calls the matching callback on it.
 */
package com.telteza.base;

import android.content.Intent;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

/**
 * Abstract although it declares no abstract methods, so it can only be used through a subclass.
 */
public abstract class AbstractLifecycleListener
  implements LifecycleListener
{
  public void onActivityCreate(BEActivity activity) {}
  
  public void onActivityDestroy(BEActivity activity) {}
  
  public void onActivityNewIntent(BEActivity activity, Intent intent) {}
  
  public void onActivityPause(BEActivity activity) {}
  
  public void onActivityRestart(BEActivity activity) {}
  
  public void onActivityResult(BEActivity activity, int requestCode, int resultCode, Intent data) {}
  
  public void onActivityResume(BEActivity activity) {}
  
  public void onActivityStart(BEActivity activity) {}
  
  public void onActivityStop(BEActivity activity) {}
  
  public void onApplicationAttachBaseContext(BEApplication application) {}
  
  public void onApplicationCreate(BEApplication application) {}
  
  public void onApplicationTerminate(BEApplication application) {}
}
