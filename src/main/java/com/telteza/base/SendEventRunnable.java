/*
 * Delivers a WebWindow event to the native layer, passing the event number in two arguments along
 * with the window's URL; WebWindow.sendEvent queues it on the GL view.
 */
package com.telteza.base;

final class SendEventRunnable
  implements Runnable
{
  final WebWindow window;
  final int event;

  SendEventRunnable(WebWindow webWindow, int event)
  {
    this.window = webWindow;
    this.event = event;
  }

  public final void run()
  {
    com.telteza.BEApplication.nativeMethod(App.getInstance().getActivity(),  -105, this.event, this.event, "", 0, 0, this.window.url, "", null,null);
  }
}
