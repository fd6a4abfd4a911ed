/*
 * Looks up Android resource ids by name, reflecting on the generated R nested classes of the
 * package stored by initPackageName. Each public getter fixes the resource type and funnels into
 * getResource. When the class or field cannot be found, getResource logs and returns 0, and
 * callers such as ReviewDialogTask treat 0 as absent.
 */
package com.telteza.base;

import android.content.ContextWrapper;

import com.telteza.BELog;

import java.lang.reflect.Field;

public final class ResUtil
{
  /**
   * Null until initPackageName runs. Lookups before that search for a class whose name starts with
   * "null.R$" and so return 0.
   */
  private static String packageName;
  
  public static final int getDrawable(String name)
  {
    return getDrawableRes(packageName, name);
  }
  
  private static int getDrawableRes(String pkg, String name)
  {
    return getResource(pkg, "drawable", name);
  }
  
  public static final int getId(String name)
  {
    return getIdRes(packageName, name);
  }
  
  private static int getIdRes(String pkg, String name)
  {
    return getResource(pkg, "id", name);
  }
  
  public static final int getLayout(String name)
  {
    return getLayoutRes(packageName, name);
  }
  
  private static int getLayoutRes(String pkg, String name)
  {
    return getResource(pkg, "layout", name);
  }
  
  public static final int getRaw(String name)
  {
    return getRawRes(packageName, name);
  }
  
  private static int getRawRes(String pkg, String name)
  {
    return getResource(pkg, "raw", name);
  }
  
  // reads the resource id from the package's generated R class; 0 if missing
  private static final int getResource(String pkg, String type, String name)
  {
    try
    {
      // For getLayout("review_win_layout") this loads pkg.R$layout and reads its field
      // review_win_layout.
      Class rClass = Class.forName(pkg + ".R$" + type);
      Field field = rClass.getDeclaredField(name);
      String fieldName = field.getName();
      // Field.getInt ignores its argument for a static field, as R fields are, so passing the name
      // string has no effect on the result.
      return field.getInt(fieldName);
    }
    catch (Exception e)
    {
      BELog.e("RUtil " + pkg + "R." + type + "." + name + " does not exist.");
      return 0;
    }
  }
  
  public static final int getStyle(String name)
  {
    return getStyleRes(packageName, name);
  }
  
  private static int getStyleRes(String pkg, String name)
  {
    return getResource(pkg, "style", name);
  }
  
  public static final void initPackageName(ContextWrapper context)
  {
    packageName = context.getPackageName();
  }
}
