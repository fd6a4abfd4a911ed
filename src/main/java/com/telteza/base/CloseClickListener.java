/*
 * Wires the WebWindow close button to WebWindow.close, which ignores taps during the first 500 ms
 * after the dialog starts.
 */
package com.telteza.base;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final WebWindow window;

  CloseClickListener(WebWindow webWindow)
  {
    this.window = webWindow;
  }

  public final void onClick(View view)
  {
    this.window.close();
  }
}
