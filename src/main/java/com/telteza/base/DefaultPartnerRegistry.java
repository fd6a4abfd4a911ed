package com.telteza.base;

public final class DefaultPartnerRegistry extends PartnerRegistry
{
  public DefaultPartnerRegistry()
  {
    // A type key may be an Integer or an int[]; createPartner accepts both. Each hostTable value
    // is itself an array of classes.
    this.typeTable = new Object[][] { { GooglePlayPartner.timeouts, GooglePlayPartner.class }, { Integer.valueOf(47), FacebookPartner.class } };
    this.hostTable = new Object[][] { { Integer.valueOf(1), new Object[] { AdmobAdapter.class } }, { Integer.valueOf(3), new Object[] { FacebookAdsAdapter.class } }, { Integer.valueOf(13), new Object[] { AppLovinAdsAdapter.class } }, { Integer.valueOf(5), new Object[] { UnityAdsAdapter.class } } };

    this.payTable = new Object[][] { { Integer.valueOf(1), FirebasePushAdapter.class } };

    this.extTable = new Object[][] { { Integer.valueOf(2), FacebookSns.class } };

    this.defaultClasses = new Object[] { DefaultDeviceIds.class };
  }
}
