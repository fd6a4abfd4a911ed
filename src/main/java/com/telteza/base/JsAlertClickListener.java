/*
 * Confirms the pending JsResult when the alert's only button is tapped, which lets the page's
 * alert call return and its script continue.
 */
package com.telteza.base;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertClickListener
  implements DialogInterface.OnClickListener
{
  final JsResult result;

  JsAlertClickListener(WebWindowChromeClient chromeClient, JsResult result)
  {
    this.result = result;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.result.confirm();
  }
}
