/*
 * Opens a URL on App's current activity in one of three ways, chosen by the last decimal digit of
 * type: WebActivity, an in-app WebWindow, or an external ACTION_VIEW handler.
 */
package com.telteza.base;

import android.content.Intent;
import android.net.Uri;

import com.telteza.WebActivity;

final class OpenUrlTask
  implements Runnable
{
  final String url;
  final int type;
  
  OpenUrlTask(int type, String url)
  {
    this.type = type;
    this.url = url;
  }
  
  public final void run()
  {
    // Example: type 12 gives target 2 with events enabled, 22 gives target 2 with events off, and
    // 11 gives target 1. Other digits, and negative types, fall through to the external viewer.
    int target = this.type % 10;
    if (target == 1)
    {
      Intent intent = new Intent(App.getInstance().getActivity(), WebActivity.class);
      intent.putExtra("start_url", this.url);
      App.getInstance().getActivity().startActivity(intent);
      // Zero animation resources suppress the transition into WebActivity.
      App.getInstance().getActivity().overridePendingTransition(0, 0);
      return;
    }
    if (target == 2)
    {
      WebWindow webWindow = new WebWindow(App.getInstance().getActivity(), this.url);
      webWindow.setEventEnabled(this.type == 12);
      webWindow.showWindow();
      return;
    }
    Uri uri = Uri.parse(this.url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    App.getInstance().getActivity().startActivity(intent);
  }
}
