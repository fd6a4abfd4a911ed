/*
 * Base for payment and platform partners, arranged as one static host with a list of child
 * partners. Partner.init builds the host once from the channel group through the registry's type
 * table, falling back to UnavailablePayPartner. initAll then creates one child per type listed in
 * the "app.ext" config. Codes hold type × 1000 plus a sub-id, so getType divides by 1000, and
 * children are looked up and deduplicated by type. The static helpers also assemble the labelled
 * game information text.
 */
package com.telteza.base;

import android.content.Context;

import com.telteza.BEActivity;
import com.telteza.BELog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class Partner
{
  /**
   * Shared by all callers and set only by init; PartnerManager reads it for every dispatch.
   */
  protected static Partner host;
  protected boolean enabled = true;
  protected int code = 0;
  public String channelId = "";
  protected List children = new ArrayList();
  /**
   * The three host links start as this partner itself, so getRoot returns the partner it is called
   * on unless a subclass reassigns the field.
   */
  protected Partner rootHost = this;
  protected Partner mainHost = this;
  protected Partner topHost = this;

  public static Partner getHost()
  {
    return host;
  }

  public static void init(Context context) {
    // A second call returns at once, so the host and its children are built only once.
    if (host != null) {
      return;
    }
    BELog.d("Partner.createHost");
    host = createPartner(AppInfo.getChannelGroup());
    if (host == null) {
      host = new UnavailablePayPartner();
    }
    // The host keeps the raw channel id as its code, so its type is that id divided by 1000.
    host.code = AppInfo.getChannelId();
    host.channelId = AppUtils.getMetaData(context, "CHANNEL_ID_PTR");
    host.initAll(context);
  }

  private static void appendInfo(StringBuilder builder, String label, String value)
  {
    // Null or empty values are skipped and a newline separates entries; e.g. A with x, B with
    // empty and C with y give "A：x\nC：y".
    if ((value == null) || (value.length() <= 0)) {
      return;
    }
    if (builder.length() > 0)
      builder.append("\n");
    builder.append(label);
    builder.append("：");
    builder.append(value);
  }

  private static Partner createPartner(int code) {

    for (Object[] entry : PartnerRegistry.getInstance().getTypeTable()) {
      int[] codes;
      // A key may be a single code or an int[] of codes; e.g. a key of 47 is treated as {47}.
      if (entry[0].getClass().isArray())
        codes = (int[])entry[0];
      else {
        codes = new int[] { ((Integer) (entry[0])).intValue() };
      }
      for (int value : codes) {
        if (code != value) {
          continue;
        }
        // A class that fails to instantiate is logged, and scanning continues with the remaining
        // codes and entries. Null is returned when nothing matches or every match fails.
        try {
          return (Partner)((Class)entry[1]).newInstance();
        } catch (Exception e) {
          BELog.e("Partner", "createInstance(" + code + ")", e);
        }
      }
    }

    return null;
  }

  public static String getPlayerId() {
    return "";
  }

  public static String getSessionToken() {
    return "";
  }

  public static String getGameInfo() {
    StringBuilder builder = new StringBuilder();

    appendInfo(builder, "游戏名称", AppUtils.getAppLabel(App.getInstance().getActivity()));
    appendInfo(builder, "游戏类型", AppInfo.configProperties.getProperty("serviceType", "益智"));
    appendInfo(builder, "版本号", AppUtils.getVersionName(App.getInstance().getActivity()));
    appendInfo(builder, "公司名称", AppInfo.configProperties.getProperty("companyName", "示例游戏工作室"));
    appendInfo(builder, "免责声明", AppInfo.configProperties.getProperty("disclaimer", "本游戏的版权归游戏开发者所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场。"));
    appendInfo(builder, "客服电话", AppInfo.configProperties.getProperty("csTel", ""));
    appendInfo(builder, "客服信箱", AppInfo.configProperties.getProperty("csMail", ""));
    // This lookup has no default, so a missing key yields null and the line is skipped.
    appendInfo(builder, "客服QQ", AppInfo.configProperties.getProperty("csQQ"));

    return builder.toString();
  }

  public static String getExtraInfo() {
    return "";
  }

  private boolean isEnabled() {
    return this.enabled;
  }

  public final Partner findPartner(int type) {
    // Returns the first child of that type; getPartner adds at most one per type.
    for (Partner partner : (List<Partner>) this.children) {
      if (partner.getType() == type) {
        return partner;
      }
    }

    return null;
  }

  public final Partner getPartner(Context context, int code) {

    // Codes below 1000 are bare types: 47 becomes 47000, which is type 47, while 47123 stays as is
    // and also gives type 47.
    if (code < 1000) {
      code *= 1000;
    }
    int type = code / 1000;
    Partner partner =findPartner(type);
    if (partner != null)
      return partner;

    // A new child is built from the type alone but keeps the full code. It is added only if
    // initPartner left it enabled; a disabled child yields null and is not cached, so a later call
    // tries again.
    partner =  createPartner(type);
    if (partner != null) {
      partner.code = code;
      partner.initChild(context);
      if (partner.isEnabled())
        this.children.add(partner);
      else {
        return null;
      }
    }
    return partner;
  }

  public boolean evaluateApp(boolean intro) {
    return false;
  }

  public abstract void pay(long requestId, int goodsId, String orderId, int price, int count,  String extra, Properties props);

  public abstract void onApplicationCreate();

  public abstract void onActivity(BEActivity activity);

  public void setFocus(boolean focused)
  {
  }

  public final int getCode() {
    return this.code;
  }

  public final Partner getRoot() {
    return this.rootHost;
  }

  public final List<Partner> getChildren() {
    return this.children;
  }

  public final int getType() {
    return this.code / 1000;
  }

  protected void initPartner(Context context) {
    this.enabled = true;
  }

  public void initAll(Context context)
  {
    initPartner(context);
    if (!isEnabled()) {
      return;
    }

    // Each ext code goes through getPartner, so a type repeated in the list creates only one
    // child.
    for (PartnerExt ext : (List<PartnerExt>) PartnerExt.parseExtList())
      getPartner(context, ext.getCode());
  }

  public void initChild(Context context)
  {
    initPartner(context);
  }

  public void onActivityDestroy()
  {
  }

  public void onActivityResult()
  {
  }

  public String getStoreUrl() {
    return "";
  }
  public String getPayCode(Properties properties) {
    // The key is built from the type, e.g. type 47 reads "c47_code"; an absent key yields null.
    return properties.getProperty("c" + this.getType() + "_code");
  }

  public boolean shareApp()
  {
    return false;
  }

  public final void showExchangeUnsupported() {
    // A Toast must be shown on the UI thread, hence runOnUiThread.
    App.getInstance().getActivity().runOnUiThread(new ExchangeUnsupportedRunnable(this));
  }
}
