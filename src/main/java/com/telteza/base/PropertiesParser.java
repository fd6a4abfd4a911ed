package com.telteza.base;

import java.util.Properties;

public final class PropertiesParser
{
  public static final Properties parse(String paramString)
  {
    return parseProperties(paramString);
  }
  
  /**
   * Takes one "key=value" per line and drops lines without '='. Only the first '=' splits, so
   * "a=b=c" gives a -> "b=c". A repeated key keeps its last value.
   */
  private static Properties parseProperties(String paramString)
  {
    Properties localProperties = new Properties();
    if ((paramString != null) && (paramString.length() > 0))
    {
      String[] arrayOfString1 = paramString.split("\n");
      String[] arrayOfString2 = null;
      int i = 0;
      while (true)
      {
        int j = arrayOfString1.length;
        if (i < j)
        {
          arrayOfString2 = arrayOfString1[i].split("=", 2);
          int k = arrayOfString2.length;
          if (k == 2) {
            localProperties.setProperty(arrayOfString2[0], arrayOfString2[1]);
          }
        }
        else
        {
          return localProperties;
        }
        i++;
      }
    }
    return localProperties;
  }
}
