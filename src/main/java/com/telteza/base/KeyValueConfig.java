package com.telteza.base;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public final class KeyValueConfig
{
  private Properties props = new Properties();
  /**
   * The constructor replaces this with ';', so toString() joins entries the same way they were
   * parsed.
   */
  private char separator = 10;
  
  // parses "key=value" pairs separated by ';'
  public KeyValueConfig(String paramString)
  {
    this.separator = 59;
    this.props.clear();
    if ((paramString != null) && (paramString.length() > 0))
    {
      String[] arrayOfString1 = paramString.split(";");
      for (int i = 0; i < arrayOfString1.length; i++)
      {
        // Only the first '=' splits, so "k=a=b" stores "a=b". Entries without '=' are skipped, and
        // a repeated key keeps its last value.
        String[] arrayOfString2 = arrayOfString1[i].split("=", 2);
        if (arrayOfString2.length == 2) {
          this.props.setProperty(arrayOfString2[0], arrayOfString2[1]);
        }
      }
    }
  }
  
  /**
   * Returns paramFloat when the key is missing or its value does not parse as a float.
   */
  public final float getFloat(String paramString, float paramFloat)
  {
    String str = this.props.getProperty(paramString);
    if (str != null)
    {
      try
      {
        float f = Float.parseFloat(str);
        return f;
      }
      catch (Exception localException)
      {
        return paramFloat;
      }
    }
    return paramFloat;
  }
  
  /**
   * Entries come out in Properties' hash order, not input order.
   */
  public final String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    Iterator localIterator = this.props.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      int i = localStringBuilder.length();
      if (i > 0) {
        localStringBuilder.append(this.separator);
      }
      String str1 = localEntry.getKey().toString();
      localStringBuilder.append(str1);
      localStringBuilder.append("=");
      String str2 = localEntry.getValue().toString();
      localStringBuilder.append(str2);
    }
    return localStringBuilder.toString();
  }
}
