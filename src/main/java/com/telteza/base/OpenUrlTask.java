package com.telteza.base;

import android.content.Intent;
import android.net.Uri;

import com.telteza.WebActivity;

final class OpenUrlTask
  implements Runnable
{
  final String url;
  final int type;
  
  OpenUrlTask(int paramInt, String paramString)
  {
    this.type = paramInt;
    this.url = paramString;
  }
  
  public final void run()
  {
    // The last digit picks the target: 1 opens WebActivity, 2 opens a WebWindow, anything else
    // goes to the system viewer. So 11 opens WebActivity, and only exactly 12 enables WebWindow
    // events.
    int i = this.type % 10;
    if (i == 1)
    {
      Intent localIntent2 = new Intent(App.getInstance().getActivity(), WebActivity.class);
      localIntent2.putExtra("start_url", this.url);
      App.getInstance().getActivity().startActivity(localIntent2);
      App.getInstance().getActivity().overridePendingTransition(0, 0);
      return;
    }
    if (i == 2)
    {
      WebWindow localWebWindow = new WebWindow(App.getInstance().getActivity(), this.url);
      localWebWindow.setEventEnabled(this.type == 12);
      localWebWindow.showWindow();
      return;
    }
    Uri localUri = Uri.parse(this.url);
    Intent localIntent1 = new Intent(Intent.ACTION_VIEW, localUri);
    App.getInstance().getActivity().startActivity(localIntent1);
  }
}
