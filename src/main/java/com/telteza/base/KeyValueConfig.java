/*
 * Parses ';'-separated key=value text into a Properties table, reads single entries back as floats
 * with a fallback, and writes the table out again in the same format.
 */
package com.telteza.base;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public final class KeyValueConfig
{
  private Properties props = new Properties();
  /**
   * Replaced with ';' in the constructor, so toString joins entries with the same character that
   * parsing splits on.
   */
  private char separator = '\n';
  
  // parses "key=value" pairs separated by ';'
  public KeyValueConfig(String text)
  {
    this.separator = ';';
    this.props.clear();
    if ((text != null) && (text.length() > 0))
    {
      // Example: "a=1;b=x=y;c" stores a→1 and b→x=y, because only the first '=' splits; "c" has no
      // '=' and is dropped. A repeated key keeps its last value.
      String[] entries = text.split(";");
      for (int i = 0; i < entries.length; i++)
      {
        String[] pair = entries[i].split("=", 2);
        if (pair.length == 2) {
          this.props.setProperty(pair[0], pair[1]);
        }
      }
    }
  }
  
  /**
   * Returns defaultValue when the key is missing or its value does not parse as a float.
   */
  public final float getFloat(String key, float defaultValue)
  {
    String value = this.props.getProperty(key);
    if (value != null)
    {
      try
      {
        return Float.parseFloat(value);
      }
      catch (Exception e)
      {
        return defaultValue;
      }
    }
    return defaultValue;
  }
  
  public final String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Properties is a Hashtable, so the entries come out in hash order rather than input order,
    // and a value containing ';' would not parse back the same way.
    Iterator localIterator = this.props.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append(this.separator);
      }
      localStringBuilder.append(localEntry.getKey().toString());
      localStringBuilder.append("=");
      localStringBuilder.append(localEntry.getValue().toString());
    }
    return localStringBuilder.toString();
  }
}
