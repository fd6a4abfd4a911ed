package com.telteza.base;

import android.content.Intent;

import com.telteza.BEActivity;
import com.telteza.BEApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fans each lifecycle event out to every registered listener, in registration order.
 */
public final class LifecycleDispatcher
{
  /**
   * Lives for the whole process and listeners are never removed. Adding the same listener twice
   * makes it receive each event twice.
   */
  private static List listeners = new ArrayList();
  
  /**
   * Do not call this from inside a callback: the running dispatch's ArrayList iterator would throw
   * ConcurrentModificationException. The list is not synchronized, so register on the thread that
   * dispatches.
   */
  public static void addListener(LifecycleListener paramLifecycleListener)
  {
    listeners.add(paramLifecycleListener);
  }
  
  public static void dispatchActivityCreate(BEActivity paramBEActivity)
  {
    // An exception from one listener ends the loop, so later listeners miss the event.
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityCreate(paramBEActivity);
    }
  }
  
  public static void dispatchActivityDestroy(BEActivity paramBEActivity)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityDestroy(paramBEActivity);
    }
  }
  
  public static void dispatchActivityNewIntent(BEActivity paramBEActivity, Intent paramIntent)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityNewIntent(paramBEActivity, paramIntent);
    }
  }
  
  public static void dispatchActivityPause(BEActivity paramBEActivity)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityPause(paramBEActivity);
    }
  }
  
  public static void dispatchActivityRestart(BEActivity paramBEActivity)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityRestart(paramBEActivity);
    }
  }
  
  public static void dispatchActivityResult(BEActivity paramBEActivity, int paramInt1, int paramInt2, Intent paramIntent)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityResult(paramBEActivity, paramInt1, paramInt2, paramIntent);
    }
  }
  
  public static void dispatchActivityResume(BEActivity paramBEActivity)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityResume(paramBEActivity);
    }
  }
  
  public static void dispatchActivityStart(BEActivity paramBEActivity)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityStart(paramBEActivity);
    }
  }
  
  public static void dispatchActivityStop(BEActivity paramBEActivity)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onActivityStop(paramBEActivity);
    }
  }
  
  /**
   * Only listeners already added when this is called receive it; late registrants get no replay.
   */
  public static void dispatchApplicationAttachBaseContext(BEApplication paramBEApplication)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onApplicationAttachBaseContext(paramBEApplication);
    }
  }
  
  public static void dispatchApplicationCreate(BEApplication paramBEApplication)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onApplicationCreate(paramBEApplication);
    }
  }
  
  public static void dispatchApplicationTerminate(BEApplication paramBEApplication)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      LifecycleListener localLifecycleListener = (LifecycleListener)localIterator.next();
      localLifecycleListener.onApplicationTerminate(paramBEApplication);
    }
  }
}
