package com.telteza.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.view.Display;

import com.telteza.BELog;

import java.security.MessageDigest;
import java.util.Locale;

public final class AppUtils
{
  /**
   * Label from the manifest, resolved through PackageManager; returns "" when the lookup fails.
   */
  public static String getAppLabel(ContextWrapper context)
  {
    try
    {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(packageManager).toString();
    }
    catch (Exception e)
    {
      BELog.e("", e);
    }
    return "";
  }
  
  private static String lookupMetaData(Context context, String key)
  {
    return readMetaData(context, key, "");
  }

  /**
   * Builds MODEL/BRAND/RELEASE/lang:xx-yy. For an Activity context it also appends
   * /GLmajor.minor/SSwidthxheight, e.g. ".../lang:en-us/GL3.1/SS1080x1920".
   */
  public static String describeDevice(Context context)
  {
    String buildInfo = Build.MODEL + "/" + Build.BRAND + "/" + Build.VERSION.RELEASE;
    Locale locale = Locale.getDefault();
    String description = buildInfo + "/lang:" + locale.getLanguage().toLowerCase() + "-" + locale.getCountry().toLowerCase();
    // GL version and screen size need an Activity, because the display comes from its window
    // manager.
    if ((context instanceof Activity))
    {
      Activity activity = (Activity)context;
      ConfigurationInfo configurationInfo = ((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
      Display display = activity.getWindowManager().getDefaultDisplay();
      int width = display.getWidth();
      int height = display.getHeight();
      // reqGlEsVersion keeps the major in the high 16 bits and the minor in the low 16, so
      // 0x00030001 gives "3.1".
      description = description + "/GL" + (configurationInfo.reqGlEsVersion >> 16) + "." + (0xFFFF & configurationInfo.reqGlEsVersion) + "/SS" + width + "x" + height;
    }
    return description;
  }
  
  public static String getMetaData(Context context, String key)
  {
    return lookupMetaData(context, key);
  }
  
  /**
   * Returns defaultValue when the key is absent, its value is null, or the lookup throws.
   */
  public static String getMetaDataOr(Context context, String key, String defaultValue)
  {
    return readMetaData(context, key, defaultValue);
  }
  
  public static String getPackageName(ContextWrapper context)
  {
    return context.getPackageName();
  }
  
  private static String readMetaData(Context context, String key, String value)
  {
    try
    {
      // Without GET_META_DATA, metaData is not filled in.
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo != null)
      {
        // With no meta-data in the manifest, metaData is null and the exception is logged before
        // the default is returned.
        Object metaValue = applicationInfo.metaData.get(key);
        if (metaValue != null)
        {
          // Values of any type come back as trimmed text, so an integer entry 5 returns "5".
          value = metaValue.toString().trim();
        }
      }
    }
    catch (Exception e)
    {
      BELog.e("", e);
    }
    return value;
  }
  
  /**
   * runOnUiThread lets callers on any thread show a toast; on the UI thread it runs at once.
   */
  public static void showToast(Activity activity, CharSequence message, int duration)
  {
    activity.runOnUiThread(new ToastTask(activity, message, duration));
  }
  
  /**
   * Returns 0 when the package lookup fails.
   */
  public static int getVersionCode(Context context)
  {
    try
    {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
    }
    catch (Exception e)
    {
      BELog.e("", e);
    }
    return 0;
  }
  
  public static String getVersionName(Context context)
  {
    try
    {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (Exception e)
    {
      BELog.e("", e);
    }
    return "";
  }
  
  /**
   * Only the first signer is read.
   */
  public static String getSignature(ContextWrapper context)
  {
    try
    {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
    }
    catch (Exception e)
    {
      BELog.e("", e);
    }
    return "";
  }
  
  /**
   * MD5 of the first signing certificate as 32 lowercase hex chars; returns "" on failure.
   */
  public static String getSignatureMd5(ContextWrapper context)
  {
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.reset();
      Signature[] signatures = packageInfo.signatures;
      md5.update(signatures[0].toByteArray());
      byte[] hash = md5.digest();
      StringBuilder hex = new StringBuilder();
      // lowercase hex, two digits per byte
      for (int i = 0; i < hash.length; i++)
      {
        // Masking with 0xFF maps a negative byte into 0..255, so -13 becomes "f3", and 10 becomes
        // "0a" with the padding below.
        String digit = Integer.toHexString(0xFF & hash[i]).toLowerCase();
        if (digit.length() == 1) {
          hex.append("0");
        }
        hex.append(digit);
      }
      return hex.toString();
    }
    catch (Exception e)
    {
      BELog.e("", e);
    }
    return "";
  }
}
