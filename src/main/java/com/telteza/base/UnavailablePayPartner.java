/*
 * Fallback host used when the channel group matches no registered partner. Every pay call fails by
 * posting a PayFailRunnable to the UI thread, and the lifecycle hooks do nothing.
 */
package com.telteza.base;

import com.telteza.BEActivity;

import java.util.Properties;

public final class UnavailablePayPartner extends Partner
{
  public final void onApplicationCreate()
  {
  }

  public final void pay(long requestId, int goodsId, final String orderId, final int price, final int count, final String extra, Properties props)
  {
    App.getInstance().getActivity().runOnUiThread(new PayFailRunnable(this, goodsId, orderId, price, count, extra));
  }

  public final void onActivity(BEActivity activity)
  {
  }
}
