package com.telteza.base;

import android.content.ContextWrapper;

import com.telteza.BELog;

import java.lang.reflect.Field;

/**
 * Looks up resource ids by name through reflection on the app's R classes; initPackageName must
 * run first.
 */
public final class ResUtil
{
  /**
   * Null until initPackageName runs; lookups before then fail and return 0.
   */
  private static String packageName;
  
  public static final int getDrawable(String paramString)
  {
    return getDrawableRes(packageName, paramString);
  }
  
  private static int getDrawableRes(String paramString1, String paramString2)
  {
    return getResource(paramString1, "drawable", paramString2);
  }
  
  public static final int getId(String paramString)
  {
    return getIdRes(packageName, paramString);
  }
  
  private static int getIdRes(String paramString1, String paramString2)
  {
    return getResource(paramString1, "id", paramString2);
  }
  
  public static final int getLayout(String paramString)
  {
    return getLayoutRes(packageName, paramString);
  }
  
  private static int getLayoutRes(String paramString1, String paramString2)
  {
    return getResource(paramString1, "layout", paramString2);
  }
  
  public static final int getRaw(String paramString)
  {
    return getRawRes(packageName, paramString);
  }
  
  private static int getRawRes(String paramString1, String paramString2)
  {
    return getResource(paramString1, "raw", paramString2);
  }
  
  // reads the resource id from the package's generated R class; 0 if missing
  private static final int getResource(String paramString1, String paramString2, String paramString3)
  {
    try
    {
      // Nested classes use '$', e.g. packageName + ".R$drawable" holds the drawable ids.
      Class localClass = Class.forName(paramString1 + ".R$" + paramString2);
      Field localField = localClass.getDeclaredField(paramString3);
      String str = localField.getName();
      // The fields are static, so the object passed to getInt is ignored.
      int i = localField.getInt(str);
      return i;
    }
    catch (Exception localException)
    {
      BELog.e("RUtil " + paramString1 + "R." + paramString2 + "." + paramString3 + " does not exist.");
      // 0 is never a valid resource id, so callers test for it.
      return 0;
    }
  }
  
  public static final int getStyle(String paramString)
  {
    return getStyleRes(packageName, paramString);
  }
  
  private static int getStyleRes(String paramString1, String paramString2)
  {
    return getResource(paramString1, "style", paramString2);
  }
  
  public static final void initPackageName(ContextWrapper paramContextWrapper)
  {
    packageName = paramContextWrapper.getPackageName();
  }
}
