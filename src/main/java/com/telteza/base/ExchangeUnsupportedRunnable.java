/*
 * Shows a short toast saying this version does not support redemption codes;
 * Partner.showExchangeUnsupported posts it to the UI thread.
 */
package com.telteza.base;

import android.widget.Toast;

final class ExchangeUnsupportedRunnable
  implements Runnable
{
  ExchangeUnsupportedRunnable(Partner partner)
  {
  }

  public final void run()
  {
    Toast.makeText(App.getInstance().getActivity(), "本版本不支持兑换码功能。", Toast.LENGTH_SHORT).show();
  }
}
