package com.telteza.base;

import android.content.Intent;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

/**
 * Adapter with empty bodies, so subclasses override only the callbacks they need. Register
 * instances with LifecycleDispatcher.addListener.
 */
public abstract class AbstractLifecycleListener
  implements LifecycleListener
{
  public void onActivityCreate(BEActivity paramBEActivity) {}
  
  public void onActivityDestroy(BEActivity paramBEActivity) {}
  
  public void onActivityNewIntent(BEActivity paramBEActivity, Intent paramIntent) {}
  
  public void onActivityPause(BEActivity paramBEActivity) {}
  
  public void onActivityRestart(BEActivity paramBEActivity) {}
  
  public void onActivityResult(BEActivity paramBEActivity, int paramInt1, int paramInt2, Intent paramIntent) {}
  
  public void onActivityResume(BEActivity paramBEActivity) {}
  
  public void onActivityStart(BEActivity paramBEActivity) {}
  
  public void onActivityStop(BEActivity paramBEActivity) {}
  
  public void onApplicationAttachBaseContext(BEApplication paramBEApplication) {}
  
  public void onApplicationCreate(BEApplication paramBEApplication) {}
  
  public void onApplicationTerminate(BEApplication paramBEApplication) {}
}
