/*
 * Checks and requests Android runtime permissions and routes each outcome back to the game.
 * reportResult logs the outcome in standalone mode, or otherwise queues a QueuedPermissionResult
 * on the GL view; 1 means success and 0 means refusal. Requests made with a caller's code come
 * back through onRequestPermissionsResult, which reports success or shows PermissionDialogTask
 * listing the denied permissions. Below API 23, or when androidx ActivityCompat cannot load,
 * checks count as granted.
 */
package com.telteza.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.telteza.BELog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionManager {

	/**
	 * Request code for requestPermissionInternal's system prompts; onRequestPermissionsResult
	 * reports nothing for results carrying it.
	 */
	private static int requestCode = 100000;
	private static int mode = 1;
	/**
	 * Each row holds a group name, a LanguageUtils label key and a third entry; from index 3 on
	 * come the member permissions that describePermissions matches.
	 */
	private static String[][] permissionGroups = new String[][]{
			new String[]{"android.permission-group.CONTACTS", "a_permission_CONTACTS", "",
					"android.permission.WRITE_CONTACTS",
					"android.permission.GET_ACCOUNTS",
					"android.permission.READ_CONTACTS"},
			new String[]{"android.permission-group.PHONE", "a_permission_PHONE", "",
					"android.permission.READ_CALL_LOG",
					"android.permission.READ_PHONE_STATE",
					"android.permission.CALL_PHONE",
					"android.permission.WRITE_CALL_LOG",
					"android.permission.USE_SIP",
					"android.permission.PROCESS_OUTGOING_CALLS",
					"com.android.voicemail.permission.ADD_VOICEMAIL"},
			new String[]{"android.permission-group.CALENDAR", "a_permission_CALENDAR", "",
					"android.permission.READ_CALENDAR",
					"android.permission.WRITE_CALENDAR"},
			new String[]{"android.permission-group.CAMERA", "a_permission_CAMERA", "",
					"android.permission.CAMERA"},
			new String[]{"android.permission-group.SENSORS", "a_permission_SENSORS", "",
					"android.permission.BODY_SENSORS"},
			new String[]{"android.permission-group.LOCATION", "a_permission_LOCATION", "",
					"android.permission.ACCESS_FINE_LOCATION",
					"android.permission.ACCESS_COARSE_LOCATION"},
			new String[]{"android.permission-group.STORAGE", "a_permission_STORAGE", "",
					"android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE"},
			new String[]{"android.permission-group.MICROPHONE", "a_permission_MICROPHONE", "",
					"android.permission.RECORD_AUDIO"},
			new String[]{"android.permission-group.SMS", "a_permission_SMS", "",
					"android.permission.READ_SMS",
					"android.permission.RECEIVE_WAP_PUSH",
					"android.permission.RECEIVE_MMS",
					"android.permission.RECEIVE_SMS",
					"android.permission.SEND_SMS",
					"android.permission.READ_CELL_BROADCASTS"}};

	/**
	 * Returns Granted below API 23, when ActivityCompat is missing, when the permission has no
	 * mapping, or when it is held. A refused permission that may still show a rationale gives
	 * Unregistered. Otherwise, and on any other exception, the result stays Denied.
	 */
	public static PermissionResult checkPermission(Activity activity, Permission permission) {
		PermissionResult result = PermissionResult.Denied;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return PermissionResult.Granted;
			}

			Class.forName("androidx.core.app.ActivityCompat");
			String name = getPermissionName(permission);
			if (name != null) {
				if (ActivityCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
					result = PermissionResult.Granted;
				}
				else {
					if (ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
						return PermissionResult.Unregistered;
					}
				}
			}
			else {
				BELog.w("APermissionManager.check permission '" + permission + "' not found");
				result = PermissionResult.Granted;
			}
		} catch (ClassNotFoundException e) {
			BELog.e("APermissionManager.check " + e.toString());
			result = PermissionResult.Granted;
		} catch (Exception e) {
			BELog.e("APermissionManager.check", e);
		}
		return result;
	}

	private static String getPermissionName(Permission permission) {
		// only Camera and Photo map to an Android permission
		int ordinal = permission.ordinal();
		// Camera and Photo both yield the camera permission; other values return null, which
		// callers log as not found.
		if (ordinal != Permission.Camera.ordinal() && ordinal != Permission.Photo.ordinal()) {
			return null;
		}
		return "android.permission.CAMERA";
	}

	static void reportResult(int requestCode, int result) {
    // In standalone mode the result is only logged; otherwise it is queued to run on the GL view.
    if (App.getInstance().isStandalone()) {
      BELog.d("APermissionManager flag=" + requestCode + " result=" + result);
    }
    else {
      App.getInstance().getActivity().queueGLViewEvent(new QueuedPermissionResult(requestCode, result));
    }
	}

	/**
	 * Example: with permissions CAMERA and RECORD_AUDIO and grants GRANTED and DENIED, only
	 * RECORD_AUDIO goes to the rationale dialog. With none denied, result 1 is reported at once.
	 * Arrays of different lengths are logged, and nothing is reported.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BELog.d("APermissionManager.onResult requestCode=" + requestCode);
		if (requestCode != PermissionManager.requestCode) {
			if (permissions.length != grantResults.length) {
				BELog.e("APermissionManager.onResult permissions.length != grantResults.length");
			}
			else {
				List list = new ArrayList();
				for (int i = 0; i < permissions.length; ++i) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						list.add(permissions[i]);
					}
				}

				if (list.size() == 0) {
					reportResult(requestCode, 1);
				}
				else {
					String[] p = new String[list.size()];
					list.toArray(p);
					showRationaleDialog(p, requestCode);
				}
			}
		}
	}

	/**
	 * Prompts when the system still allows it, but never opens settings.
	 */
	public static void requestPermissionQuiet(Activity activity, Permission permission) {
		requestPermissionInternal(activity, permission, false);
	}

	/**
	 * Like requestPermissionQuiet, but opens the app's settings through Device once the system
	 * will no longer show a rationale.
	 */
	public static void requestPermissionAndDevice(Activity activity, Permission permission) {
		requestPermissionInternal(activity, permission, true);
	}

	private static void requestPermissionInternal(Activity activity, Permission permission, boolean isDevice) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Class.forName("androidx.core.app.ActivityCompat");
				String name = getPermissionName(permission);
				if (name != null) {
					// Asks again only while the rationale may still be shown. Otherwise the app's
					// settings open when isDevice is set. Nothing happens below API 23.
					if (ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
						ActivityCompat.requestPermissions(activity, new String[]{name}, requestCode);
					}
					else if (isDevice) {
						Device.openAppSettings();
					}
				}
				else {
					BELog.w("APermissionManager.check permission '" + permission + "' not found");
				}
			}
		} catch (ClassNotFoundException e) {
			BELog.e("APermissionManager.check " + e.toString());
		} catch (Exception e) {
			BELog.e("APermissionManager.check", e);
		}
	}

	private static void showRationaleDialog(String[] permissions, int requestCode) {
		Activity activity = App.getInstance().getActivity();
		activity.runOnUiThread(new PermissionDialogTask(activity, permissions, requestCode));
	}

	/**
	 * Only checks. With no code, missing permissions are neither requested nor reported, and the
	 * result is true only when all are held.
	 */
	public static boolean requestPermission(Activity activity, String permission) {
		return requestPermissions(activity, new String[] {permission});
	}

	/**
	 * Requests any missing permission under the caller's code. The outcome reaches reportResult
	 * either now or after the system prompt.
	 */
	public static boolean requestPermissionWithCode(Activity activity, String permission, int requestCode) {
		return requestPermissionsWithCode(activity, new String[] {permission}, requestCode);
	}

	private static boolean requestPermissions(Activity activity, String[] permissions) {
		return requestPermissionsInternal(activity, permissions, false, 0);
	}

	private static boolean requestPermissionsWithCode(Activity activity, String[] permissions, int requestCode) {
		return requestPermissionsInternal(activity, permissions, true, requestCode);
	}

	/**
	 * Returns true only when no prompt is needed: below API 23, or when every normalized
	 * permission is already held. When requested, those cases report 1 at once and missing
	 * permissions go to the system prompt. A missing ActivityCompat reports 1, and any other
	 * failure reports 0.
	 */
	private static boolean requestPermissionsInternal(Activity activity, String[] permissions, boolean requested, int requestCode) {
		boolean ok = false;

		String[] ps = normalizePermissions(permissions);

		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				ok = true;
				if (requested) {
					reportResult(requestCode, 1);
				}
			}
			else {
				Class.forName("androidx.core.app.ActivityCompat");
				List list = new ArrayList();
				for (int index = 0; index < ps.length; ++index) {
					String p = ps[index];
					if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
						BELog.d("APermissionManager p=" + p + " shouldShow=" + ActivityCompat.shouldShowRequestPermissionRationale(activity, p));
						list.add(p);
					}
				}

				if (list.size() == 0) {
					ok = true;
					if (requested) {
						reportResult(requestCode, 1);
					}
				}
				else if (requested && list.size() > 0) {
					String[] p = new String[list.size()];
					list.toArray(p);
					// The answer returns later through onRequestPermissionsResult with this
					// requestCode; ok stays false.
					ActivityCompat.requestPermissions(activity, p, requestCode);
				}
			}
		} catch (ClassNotFoundException e) {
			BELog.e("APermissionManager.check " + e.toString());
			if (requested) {
				reportResult(requestCode, 1);
			}
		} catch (Exception e) {
			BELog.e("APermissionManager.check", e);
			if (requested) {
				reportResult(requestCode, 0);
			}
		}

		return ok;
	}

	/**
	 * Fills a new array, so the caller's array is unchanged. Only the bare name CAMERA is
	 * rewritten, to android.permission.CAMERA; other strings pass through.
	 */
	private static String[] normalizePermissions(String[] permissions) {
		String[] ps = new String[permissions.length];
		int i = permissions.length;
		while (--i >= 0) {
			String p = permissions[i];
			if ("CAMERA".equals(p)) {
				p = "android.permission.CAMERA";
			}
			ps[i] = p;
		}
		return ps;
	}

	/**
	 * Walks the groups in table order. Each member permission found in the input appends that
	 * group's translated label, joined by slashes. Example: CAMERA plus RECORD_AUDIO gives the
	 * CAMERA label, a slash, then the MICROPHONE label. Unlisted permissions add nothing, and
	 * empty input returns an empty string.
	 */
	static String describePermissions(String[] permissions) {
		StringBuilder builder = new StringBuilder();
		// binarySearch needs a sorted array
		String[] sorted = permissions.clone();
		Arrays.sort(sorted);
		for(String[] group : permissionGroups) {
			for(int i=3; i < group.length; i++) {
				if(Arrays.binarySearch(sorted, group[i]) < 0) {
					continue;
				}
				if(builder.length() > 0) {
					builder.append("/");
				}
				builder.append(LanguageUtils.getString(group[1]));
			}
		}
		return builder.toString();
	}

	/**
	 * Opens this app's system details screen with request code 123. Nothing is reported here, so
	 * callers report the result themselves.
	 */
	static void openAppSettings(Activity activity) {
		Intent intent = new Intent ();
		intent.setAction ( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", App.getAppPackageName(), null );
		intent.setData (uri);
		activity.startActivityForResult(intent, 123);
	}

}
