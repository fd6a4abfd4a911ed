/*
 * Sets up the Audience Network ad provider. On application create it checks that the SDK class is
 * present, initializes the SDK and builds banner, interstitial, rewarded-video and native slots,
 * each reading its unit ids from the named config keys. Any exception, including a missing SDK,
 * logs a warning and makes the method return false.
 */
package com.telteza.base;

import android.os.Handler;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.ads.AdProvider;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsAdapter extends AdProvider
{
  Handler handler = new Handler();

  public void onCreate(BEActivity activity)
  {
  }

  public boolean onCreate(BEApplication app) {
    try {
      // Id 3 matches the adTable key that maps to this adapter.
      this.providerId = 3;
      // Class.forName throws ClassNotFoundException when the SDK is absent, and the catch turns
      // that into a false return.
      Class.forName("com.facebook.ads.AudienceNetworkAds");
      AudienceNetworkAds.initialize(app);
      this.slot1 = new FacebookBannerAdapter(this, "fadBNIds", "fadBNId");
      this.slot2 = new FacebookInterstitialAd(this, "fadISIds", "fadISId");
      this.slot3 = new FacebookRewardedVideoAd(this, "fadRVIds", "fadRVId");
      this.slot5 = new FacebookNativeAd(this, "fadNAIds", "fadNAId");




      // When no slot has a configured unit, the provider is rejected through the same catch path.
      if (!hasAnyUnit()) {
        throw new Exception("wrong config");
      }
      BELog.d(getProviderName() + " AdsAdapter_Facebook create");
      return true;
    } catch (Exception e) {
      BELog.w(getProviderName() + " AdsAdapter_Facebook create err: " + e.toString());
    }return false;
  }
}
