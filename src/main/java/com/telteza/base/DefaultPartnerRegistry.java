package com.telteza.base;

public final class DefaultPartnerRegistry extends PartnerRegistry
{
  public DefaultPartnerRegistry()
  {
    // A type key may be an Integer or an int[]; createPartner accepts both. Each adTable value
    // is itself an array of classes.
    this.typeTable = new Object[][] { { GooglePlayPartner.types, GooglePlayPartner.class }, { 47, FacebookPartner.class } };
    this.adTable = new Object[][] { { 1, new Object[] { AdmobAdapter.class } }, { 3, new Object[] { FacebookAdsAdapter.class } }, { 13, new Object[] { AppLovinAdsAdapter.class } }, { 5, new Object[] { UnityAdsAdapter.class } } };

    this.pushTable = new Object[][] { { 1, FirebasePushAdapter.class } };

    this.snsTable = new Object[][] { { 2, FacebookSns.class } };

    this.defaultClasses = new Object[] { DefaultDeviceIds.class };
  }
}
