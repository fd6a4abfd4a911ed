/*
 * Static entry points that forward app and activity events to the partner tree. The host receives
 * each call first, then every child in list order. Each partner call sits in its own try/catch, so
 * a failure is logged and the remaining partners still run. Methods that call Partner.getHost()
 * without a null check require Partner.init to have run first.
 */
package com.telteza.base;

import com.telteza.BEActivity;
import com.telteza.BELog;

import java.util.Properties;

public final class PartnerManager
{
  /**
   * The props string is parsed into Properties and the order goes to the host's root partner.
   * Failures are logged, and the method returns 0 either way.
   */
  public static int pay(long requestId, int goodsId, String orderId, int price, int count, String extra,String props)  {
    // getHost() is read here outside the try, so the host must exist before pay is called.
    BELog.d("PartnerManager.pay goodsId=" + goodsId + " " + extra + " " + Partner.getHost().getCode());


    Properties properties =PropertiesParser.parse(props);
    try {
      Partner.getHost().getRoot().pay(requestId, goodsId, orderId, price, count, extra, properties);
    }catch (Exception err){
      BELog.e("",err);
    }

    return 0;
  }

  public static void onApplicationAttachBaseContext() {
    BELog.d("PartnerManager.onApplicationAttachBaseContext");
    // Returns quietly if the host was never created.
    if (Partner.getHost() == null) return;

    for (Object child : Partner.getHost().getChildren()){
    }

  }
  public static void onActivityCreate(BEActivity activity) {

    try {
      Partner.getHost().onActivity(activity);
    } catch (Exception e) {
      BELog.e("", e);
    }
    for (Partner partner : Partner.getHost().getChildren())
      try {
        partner.onActivity(activity);
      } catch (Exception e) {
        BELog.e("", e);
      }
  }
  public static void parseConfig(String props)
  {
    PropertiesParser.parse(props);
    for(Object p:Partner.getHost().getChildren()) {
    }

  }

  public static void setFocus(boolean focused)
  {
    try {
      Partner.getHost().setFocus(focused);
    } catch (Exception e) {
      BELog.e("", e);
    }
    for (Partner partner : Partner.getHost().getChildren())
      try {
        partner.setFocus(focused);
      } catch (Exception e) {
        BELog.e("", e);
      }
  }

  public static void onApplicationCreate()
  {
    BELog.d("PartnerManager.onApplicationCreate");
    // Unlike the activity dispatchers, this method tolerates a missing host and does nothing.
    if (Partner.getHost() == null) return;
    try {
      Partner.getHost().onApplicationCreate();
    }catch (Exception err) {
      BELog.e("", err);
    }
    for(Partner p:Partner.getHost().getChildren()) {
      try{
        p.onApplicationCreate();
      }catch (Exception err) {
        BELog.e("", err);
      }

    }

  }

  public static void onApplicationTerminate()
  {
    BELog.d("PartnerManager.onApplicationTerminate");
    if (Partner.getHost() == null) return;
    for(Object p:Partner.getHost().getChildren()) {
    }
  }
  public static void onStart()
  {
    for (Object p : Partner.getHost().getChildren()) {
    }
  }


  public static void onStop()
  {
    for (Object p : Partner.getHost().getChildren()) {
    }
  }

  public static void onRestart()
  {
    for (Object p : Partner.getHost().getChildren()) {
    }
  }

  public static void onResume() {
    for (Object p : Partner.getHost().getChildren()) {
    }
  }


  public static void onPause()
  {
    for (Object p : Partner.getHost().getChildren()) {
    }
  }

  public static void onDestroyActivity()
  {
    for (Object p : Partner.getHost().getChildren()) {
    }
  }
  /**
   * Each destroy call is isolated, so one failing partner does not block the rest.
   */
  public static void onResumeAll() {
    // The host is handled before its children, and each call here goes to onActivityDestroy.
    try {
      Partner.getHost().onActivityDestroy();
    } catch (Exception e) {
      BELog.e("", e);
    }
    for (Partner partner : Partner.getHost().getChildren())
      try {
        partner.onActivityDestroy();
      } catch (Exception e) {
        BELog.e("", e);
      }
  }

  /**
   * Forwards onActivityResult to the host and then to each child, logging and skipping any that
   * throw.
   */
  public static void onExitAll() {
    try {
      Partner.getHost().onActivityResult();
    } catch (Exception e) {
      BELog.e("", e);
    }
    for (Partner partner : Partner.getHost().getChildren())
      try {
        partner.onActivityResult();
      } catch (Exception e) {
        BELog.e("", e);
      }
  }
}
