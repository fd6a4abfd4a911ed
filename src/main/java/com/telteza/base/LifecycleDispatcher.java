/*
 * Fans out application and activity lifecycle events to every registered LifecycleListener through
 * one static list shared by the whole process. Each dispatch method walks the list and invokes the
 * same-named callback on each listener in registration order, passing its arguments through
 * unchanged. Nothing here synchronizes the list, so registration and dispatch must happen on the
 * same thread.
 */
package com.telteza.base;

import android.content.Intent;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LifecycleDispatcher
{
  /**
   * Listeners in the order they were added. An ArrayList accepts the same listener twice, and that
   * listener then receives every event twice.
   */
  private static List listeners = new ArrayList();
  
  public static void addListener(LifecycleListener listener)
  {
    // Must not be called from inside a listener callback while a dispatch is running: the
    // ArrayList iterator used by the dispatch methods then fails with
    // ConcurrentModificationException on its next step.
    listeners.add(listener);
  }
  
  /**
   * Calls onActivityCreate on each listener in turn. If one listener throws, the exception
   * propagates out and the listeners after it are not called. With no listeners registered, this
   * does nothing.
   */
  public static void dispatchActivityCreate(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityCreate(activity);
    }
  }
  
  public static void dispatchActivityDestroy(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityDestroy(activity);
    }
  }
  
  public static void dispatchActivityNewIntent(BEActivity activity, Intent intent)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityNewIntent(activity, intent);
    }
  }
  
  public static void dispatchActivityPause(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityPause(activity);
    }
  }
  
  public static void dispatchActivityRestart(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityRestart(activity);
    }
  }
  
  /**
   * Passes requestCode, resultCode and data to every listener untouched, so each listener sees
   * every result and must filter on requestCode itself.
   */
  public static void dispatchActivityResult(BEActivity activity, int requestCode, int resultCode, Intent data)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
  
  public static void dispatchActivityResume(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityResume(activity);
    }
  }
  
  public static void dispatchActivityStart(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityStart(activity);
    }
  }
  
  public static void dispatchActivityStop(BEActivity activity)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onActivityStop(activity);
    }
  }
  
  /**
   * Reaches only the listeners already in the list, so a listener added after this call never sees
   * this event.
   */
  public static void dispatchApplicationAttachBaseContext(BEApplication application)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onApplicationAttachBaseContext(application);
    }
  }
  
  public static void dispatchApplicationCreate(BEApplication application)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onApplicationCreate(application);
    }
  }
  
  /**
   * Uses the same loop as the other dispatch methods; listeners stay in the list afterwards.
   */
  public static void dispatchApplicationTerminate(BEApplication application)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      LifecycleListener listener = (LifecycleListener)iterator.next();
      listener.onApplicationTerminate(application);
    }
  }
}
