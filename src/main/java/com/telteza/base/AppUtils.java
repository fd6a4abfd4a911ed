/*
 * Provides static helpers over PackageManager and the device: app label, version, manifest
 * meta-data, signing certificate and a device description string, plus a toast shortcut. Every
 * PackageManager lookup runs inside try/catch, logs the exception under BELog's default tag and
 * returns a fallback (a string default, or 0 for the version code), so callers do not see the
 * failure as an exception.
 */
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
  public static String getAppLabel(ContextWrapper paramContextWrapper)
  {
    try
    {
      PackageManager localPackageManager = paramContextWrapper.getPackageManager();
      // loadLabel takes the manifest's label, and falls back to the package name when none is
      // declared.
      String str = localPackageManager.getPackageInfo(paramContextWrapper.getPackageName(), 0).applicationInfo.loadLabel(localPackageManager).toString();
      return str;
    }
    catch (Exception localException)
    {
      BELog.e("", localException);
    }
    return "";
  }
  
  private static String lookupMetaData(Context paramContext, String paramString)
  {
    return readMetaData(paramContext, paramString, "");
  }

  /**
   * Builds MODEL/BRAND/RELEASE/lang:xx-yy. For an Activity context it also appends
   * /GLmajor.minor/SSwidthxheight, e.g. ".../lang:en-us/GL3.1/SS1080x1920".
   */
  public static String describeDevice(Context paramContext)
  {
    String buildInfo = Build.MODEL + "/" + Build.BRAND + "/" + Build.VERSION.RELEASE;
    Locale localLocale = Locale.getDefault();
    // With a locale that has no country, getCountry() is empty and the text ends in "lang:en-".
    String description = buildInfo + "/lang:" + localLocale.getLanguage().toLowerCase() + "-" + localLocale.getCountry().toLowerCase();
    // GL version and screen size need an Activity, because the display comes from its window
    // manager.
    if ((paramContext instanceof Activity))
    {
      Activity localActivity = (Activity)paramContext;
      ConfigurationInfo localConfigurationInfo = ((ActivityManager)localActivity.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
      // The width and height follow the current rotation, so the same phone yields 1080x1920 in
      // portrait and 1920x1080 in landscape.
      Display localDisplay = localActivity.getWindowManager().getDefaultDisplay();
      int width = localDisplay.getWidth();
      int height = localDisplay.getHeight();
      // reqGlEsVersion keeps the major in the high 16 bits and the minor in the low 16, so
      // 0x00030001 gives "3.1".
      description = description + "/GL" + (localConfigurationInfo.reqGlEsVersion >> 16) + "." + (0xFFFF & localConfigurationInfo.reqGlEsVersion) + "/SS" + width + "x" + height;
    }
    return description;
  }
  
  public static String getMetaData(Context paramContext, String paramString)
  {
    // Adds nothing to readMetaData beyond fixing the default, like lookupMetaData.
    return lookupMetaData(paramContext, paramString);
  }
  
  /**
   * Returns defaultValue when the key is absent, its value is null, or the lookup throws.
   */
  public static String getMetaDataOr(Context paramContext, String key, String defaultValue)
  {
    return readMetaData(paramContext, key, defaultValue);
  }
  
  public static String getPackageName(ContextWrapper paramContextWrapper)
  {
    return paramContextWrapper.getPackageName();
  }
  
  /**
   * The default travels in value and is overwritten only when a non-null entry is found, so every
   * failure path returns the caller's default unchanged.
   */
  private static String readMetaData(Context paramContext, String key, String value)
  {
    try
    {
      // Without GET_META_DATA, metaData is not filled in.
      ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
      if (localApplicationInfo != null)
      {
        // With no meta-data in the manifest, metaData is null and the exception is logged before
        // the default is returned.
        Object localObject = localApplicationInfo.metaData.get(key);
        if (localObject != null)
        {
          // Values of any type come back as trimmed text, so an integer entry 5 returns "5".
          value = localObject.toString().trim();
        }
      }
    }
    catch (Exception localException)
    {
      BELog.e("", localException);
    }
    return value;
  }
  
  /**
   * runOnUiThread lets callers on any thread show a toast; on the UI thread it runs at once.
   */
  public static void showToast(Activity paramActivity, CharSequence paramCharSequence, int paramInt)
  {
    // ToastTask receives the activity, the text and the int unchanged; the toast itself is built
    // inside it.
    paramActivity.runOnUiThread(new ToastTask(paramActivity, paramCharSequence, paramInt));
  }
  
  /**
   * Returns 0 when the package lookup fails.
   */
  public static int getVersionCode(Context paramContext)
  {
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      // versionCode is the int field, so a long version code shows here only as its lower 32 bits.
      int i = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0).versionCode;
      return i;
    }
    catch (Exception localException)
    {
      BELog.e("", localException);
    }
    return 0;
  }
  
  public static String getVersionName(Context paramContext)
  {
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      // versionName is null when the manifest declares none, and that null is returned as is; the
      // fallback applies only when the lookup throws.
      String str = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0).versionName;
      return str;
    }
    catch (Exception localException)
    {
      BELog.e("", localException);
    }
    return "";
  }
  
  /**
   * Only the first signer is read.
   */
  public static String getSignature(ContextWrapper paramContextWrapper)
  {
    try
    {
      PackageManager localPackageManager = paramContextWrapper.getPackageManager();
      // toCharsString gives the certificate bytes as hex text; an empty or missing signatures
      // array throws at index 0 and ends in the fallback.
      String str = localPackageManager.getPackageInfo(paramContextWrapper.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
      return str;
    }
    catch (Exception localException)
    {
      BELog.e("", localException);
    }
    return "";
  }
  
  /**
   * MD5 of the first signing certificate as 32 lowercase hex chars; returns "" on failure.
   */
  public static String getSignatureMd5(ContextWrapper paramContextWrapper)
  {
    try
    {
      PackageInfo localPackageInfo = paramContextWrapper.getPackageManager().getPackageInfo(paramContextWrapper.getPackageName(), PackageManager.GET_SIGNATURES);
      // An unavailable MD5 provider throws NoSuchAlgorithmException, which is caught like every
      // other failure below.
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      Signature[] arrayOfSignature = localPackageInfo.signatures;
      localMessageDigest.update(arrayOfSignature[0].toByteArray());
      byte[] arrayOfByte = localMessageDigest.digest();
      StringBuilder localStringBuilder = new StringBuilder();
      // lowercase hex, two digits per byte
      for (int i = 0; i < arrayOfByte.length; i++)
      {
        // Masking with 0xFF maps a negative byte into 0..255, so -13 becomes "f3", and 10 becomes
        // "0a" with the padding below.
        String str = Integer.toHexString(0xFF & arrayOfByte[i]).toLowerCase();
        // toHexString drops leading zeros, so single-digit results need this pad to keep every
        // byte two characters wide and the total at 32.
        if (str.length() == 1) {
          localStringBuilder.append("0");
        }
        localStringBuilder.append(str);
      }
      return localStringBuilder.toString();
    }
    catch (Exception localException)
    {
      BELog.e("", localException);
    }
    return "";
  }
}
