/*
 * Relays Audience Network banner callbacks to a FacebookBannerAdapter. A loaded ad calls onLoaded;
 * a failure logs the SDK error code and message and asks the adapter to schedule another load.
 * Clicks and impressions are ignored.
 */
package com.telteza.base;

import com.telteza.BELog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class BannerAdListener
  implements AdListener
{
  final FacebookBannerAdapter adapter;

  BannerAdListener(FacebookBannerAdapter bannerAdapter)
  {
    this.adapter = bannerAdapter;
  }

  public final void onAdClicked(Ad ad)
  {
  }

  public final void onAdLoaded(Ad ad)
  {
    BELog.d(this.adapter.getPlacementName() + " onAdLoaded");
    this.adapter.onLoaded();
  }

  public final void onError(Ad ad, AdError error)
  {
    BELog.d(this.adapter.getPlacementName() + " onAdFailedToLoad " + error.getErrorCode() + "-" + error.getErrorMessage());
    this.adapter.scheduleNextLoad();
  }

  public final void onLoggingImpression(Ad ad)
  {
  }
}
