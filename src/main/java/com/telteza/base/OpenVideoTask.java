/*
 * Plays a video path on App's current activity in one of three places: VideoActivity, a WebWindow,
 * or any installed app that handles video/mp4.
 */
package com.telteza.base;

import android.content.Intent;
import android.net.Uri;

import com.telteza.VideoActivity;

final class OpenVideoTask
  implements Runnable
{
  final String path;
  final int type;
  
  OpenVideoTask(int type, String path)
  {
    this.type = type;
    this.path = path;
  }
  
  public final void run()
  {
    // Unlike OpenUrlTask, type is compared as a whole, so 11 or 12 reach the external-viewer
    // branch.
    if (this.type == 1)
    {
      Intent intent = new Intent(App.getInstance().getActivity(), VideoActivity.class);
      intent.putExtra("video.path", this.path);
      App.getInstance().getActivity().startActivity(intent);
      App.getInstance().getActivity().overridePendingTransition(0, 0);
      return;
    }
    if (this.type == 2)
    {
      new WebWindow(App.getInstance().getActivity(), this.path).show();
      return;
    }
    Uri uri = Uri.parse(this.path);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Sets data and type in one call so both are kept; the MIME type is always video/mp4, whatever
    // the file is.
    intent.setDataAndType(uri, "video/mp4");
    App.getInstance().getActivity().startActivity(intent);
  }
}
