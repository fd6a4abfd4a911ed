/*
 * Holds the SDK's identity and configuration: service and channel ids set by init, config
 * properties parsed from a string, and an open counter kept in DataStorage. Most getters first ask
 * App whether it runs standalone; if so they answer from these static fields or the manifest
 * meta-data, and otherwise from BEApplication. verifyAppInfo runs when the activity is created. It
 * ends the process if the manifest ids disagree with the stored ones, and it switches the counter
 * to a per-version key, so init must have run before it.
 */
package com.telteza.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;

import java.util.Properties;

public class AppInfo {
	private static String unusedString = "";
	public static Properties configProperties;
	public static int serviceId;
	public static int serviceIdValue;
	public static int sdkVersion;
	public static int channelId;
	public static int channelGroup;
	public static int appVersionCode;
	private static Properties storedProperties = new Properties();
	/**
	 * verifyAppInfo replaces this with a key that contains the version name, for example
	 * app-v1.2-open-times for version 1.2.
	 */
	private static String openTimesKey = "app-open-times";
	
	/**
	 * The service id goes into serviceIdValue, which getServiceId and verifyAppInfo read; the
	 * serviceId field is not set here.
	 */
	public static void init(int serviceId, int sdkVersion, int channelId, String config) {
		setServiceId(serviceId);
		AppInfo.sdkVersion = sdkVersion;
		setChannelId(channelId);
		configProperties = PropertiesParser.parse(config);
	}
	
	private static void setServiceId(int serviceId) {
		AppInfo.serviceIdValue = serviceId;
		// Ids 2008 to 2011 give group 0, other ids from 2000 to 2999 give group 1, and all
		// remaining ids give 0; for example, 2500 gives 1, 2009 gives 0 and 3001 gives 0.
		AppInfo.channelGroup = ((
				AppInfo.serviceIdValue == 2008 
				|| AppInfo.serviceIdValue == 2009
				|| AppInfo.serviceIdValue == 2010
				|| AppInfo.serviceIdValue == 2011) ?
						0 : (AppInfo.serviceIdValue / 1000 == 2) ? 1 : 0);
	}

	private static void setChannelId(int channelId) {
		AppInfo.channelId = channelId;
	}
	
	/**
	 * A standalone app has no host values, so this returns -1; otherwise BEApplication is asked,
	 * with -1 as the default.
	 */
	private static int getIntValueOrDefault(String key) {
		if (App.getInstance().isStandalone()) {
			return -1;
		}
		return BEApplication.getIntValue(key, -1, 0);
	}
	
	public static int getIntValue(String key) {
		return getIntValueOrDefault(key);
	}
	
	public static String getStringProperty(String key) {
        return getStringProperty(key, "");
    }
	
	public static int getIntProperty(String key) {
		try {
			String value = configProperties.getProperty(key);
			// A missing key, a non-numeric value, or a config that init has not yet parsed all
			// give 0.
			return (value != null) ? Integer.parseInt(value) : 0;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static String getStringProperty(String key, String defaultValue) {
		if (App.getInstance().isStandalone()) {
			// When standalone, the value comes from the application's manifest meta-data, with
			// defaultValue as the fallback.
			return AppUtils.getMetaDataOr(App.getInstance().getApplication(), key, defaultValue);
		}
		return BEApplication.getStringProperty(key, defaultValue);
	}

	public static int getServiceId() {
		if (App.getInstance().isStandalone()) {
			return AppInfo.serviceIdValue;
		}
		return BEApplication.getServiceId();
	}
	
	public static int getChannelId() {
		if (App.getInstance().isStandalone()) {
			return AppInfo.channelId;
		}
		return BEApplication.getChannelId();
	}
	
	public static int getChannelGroup() {
		if (App.getInstance().isStandalone()) {
			// When standalone, the group is derived from the channel id, for example 3012 gives 3,
			// rather than read from the channelGroup field.
			return AppInfo.channelId / 1000;
		}
		return BEApplication.getChannelGroup();
	}
	
	public static void incrementOpenTimes() {
		// An absent key reads as 0, so the first call stores 1.
		int openTimes = DataStorage.getInt(openTimesKey, 0) + 1;
		DataStorage.setInt(openTimesKey, openTimes);
	}

	
	public static void verifyAppInfo(BEActivity activity) throws PackageManager.NameNotFoundException {
		openTimesKey = "app-v" + App.getAppVersionName() + "-open-times";
		
		ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		if (applicationInfo == null) {
			return;
		}
		
		// Missing keys read as 0, which matches only if init also stored 0.
		int metaServiceId = applicationInfo.metaData.getInt("SERVICE_ID", 0);
		int metaChannelId = applicationInfo.metaData.getInt("CHANNEL_ID", 0);
		
		if (metaServiceId != AppInfo.serviceIdValue || metaChannelId != AppInfo.channelId) {
			BELog.e("AppInfo.init[#" + AppInfo.channelId + "]");
			// A mismatch in either id ends the process after logging the stored channel id.
			BEApplication.terminateProcess();
		}
	}
	
	public static int getMusicSetting() {
		return -1;
	}
	
	public static int getChannelIdForPSdk() {
		return Partner.getHost().getRoot().getCode();
	}
	
	public static String getChannelIdFromSdk() {
		return Partner.getPlayerId();
	}
	
	public static String getAbout() {
		return Partner.getGameInfo();
	}
	
	public static String getHelpNetworkFlowDesc() {
		return Partner.getSessionToken();
	}

	public static String getMenuMoreGame() {
		return Partner.getExtraInfo();
	}
	
	public static void loginPartnerAccountSystem() {
	}
	
	public static void onMenuMoreGame(String buttonTag) {
	}
	
	public static void exchangeGifCode(String code) {
		// The code is ignored; the host partner only shows that exchange is unsupported.
		Partner.getHost().showExchangeUnsupported();
	}
	
}
