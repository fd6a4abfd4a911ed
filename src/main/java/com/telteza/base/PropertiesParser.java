/*
 * Turns newline-separated key=value text into Properties. Each line splits at its first '=', lines
 * without one are skipped, a later duplicate key replaces the earlier value, and null or empty
 * text yields an empty result.
 */
package com.telteza.base;

import java.util.Properties;

public final class PropertiesParser
{
  public static final Properties parse(String text)
  {
    return parseProperties(text);
  }
  
  private static Properties parseProperties(String text)
  {
    Properties properties = new Properties();
    if ((text != null) && (text.length() > 0))
    {
      // Only '\n' splits lines, so with \r\n endings each value keeps a trailing '\r'.
      String[] lines = text.split("\n");
      String[] pair = null;
      int i = 0;
      while (true)
      {
        if (i < lines.length)
        {
          pair = lines[i].split("=", 2);
          if (pair.length == 2) {
            properties.setProperty(pair[0], pair[1]);
          }
        }
        else
        {
          return properties;
        }
        i++;
      }
    }
    return properties;
  }
}
