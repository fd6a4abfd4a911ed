/*
 * Parses the "app.ext" property, a semicolon-separated list whose entries start with a numeric
 * code before any comma, into normalized partner codes; e.g. "47;1,x;;5" gives 47000, 1000 and
 * 5000.
 */
package com.telteza.base;

import com.telteza.BELog;

import java.util.ArrayList;
import java.util.List;

final class PartnerExt
{
  private int code;

  private PartnerExt(int code)
  {
    if (code < 1000)
      code *= 1000;

    this.code = code;
  }

  static List parseExtList()
  {
    ArrayList list = new ArrayList();
    // The try wraps the whole loop, so a bad entry ends parsing and the codes read so far are
    // returned.
    try {
      for (String entry : AppInfo.getStringProperty("app.ext").split(";")) {
        if (entry.length() == 0)
          continue;
        list.add(new PartnerExt(Integer.parseInt(entry.split(",")[0])));
      }
    }
    catch (Exception e) {
      BELog.e("Partner.parseExt", e);
    }

    return list;
  }

  public final int getCode()
  {
    return this.code;
  }
}
