/*
 * Sends a fixed event to the native layer through BEApplication.nativeMethod, passing the current
 * activity.
 */
package com.telteza.base;

final class NativeEventRunnable
  implements Runnable
{
  public final void run()
  {
    com.telteza.BEApplication.nativeMethod(App.getInstance().getActivity(),  -150, 0L, 0, "", 0, 0, "", "1", "" , null);
  }
}
