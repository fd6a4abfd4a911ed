/*
 * Reports that no payment method is available. On the UI thread it shows a short toast, then hands
 * the goods id, order id, price, count and extra back to Purchase.payCallback with fixed status
 * values.
 */
package com.telteza.base;

import android.widget.Toast;

final class PayFailRunnable
  implements Runnable
{
  final int goodsId;
  final String orderId;
  final int price;
  final int count;
  final String extra;

  PayFailRunnable(UnavailablePayPartner partner, int goodsId, String orderId, int price, int count, String extra)
  {
    this.goodsId = goodsId;
    this.orderId = orderId;
    this.price = price;
    this.count = count;
    this.extra = extra;
  }

  public final void run()
  {
    Toast.makeText(App.getInstance().getActivity(), "无可用支付方式。", Toast.LENGTH_SHORT).show();
    Purchase.payCallback(1001, this.goodsId, this.orderId, this.price, this.count, this.extra, -1);
  }
}
