package com.telteza.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import bolts.AppLinks;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.statistics.Statistician;
import com.telteza.statistics.Statistics;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Properties;

/**
 * Facebook analytics partner with code 47000. It registers as a Statistician only once an activity
 * exists.
 */
public class FacebookPartner extends com.telteza.base.Partner implements Statistician{
	private AppEventsLogger fbLogger;

	public FacebookPartner(){
		code = 47000;
	}
	
	@Override
	public void pay(long diamond, int billingType, String price, int count, int tax, String paystoreId, Properties props){
	}
	
	@Override
	public void onActivity(BEActivity activity){
		BELog.d("Partner_Facebook", "onActivityCreate");
		// fbLogger is set only here, so logLevel, logPurchase and logRegistration need onActivity
		// to have run first.
		fbLogger = AppEventsLogger.newLogger(activity);

		Intent intent = activity.getIntent();
		// The inbound App Link target is only logged.
		Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(activity, intent);
		if (targetUrl != null) {
			Log.d("Activity", "App Link Target URL: " + targetUrl.toString());
		}
		Statistics.addStatistician(this);
	}
	
	@Override
	protected void initPartner(Context ctx){
		String fbAppId = AppUtils.getMetaData(ctx, "com.facebook.sdk.ApplicationId");
		// Without the SDK application id in the manifest metadata, the partner is disabled.
		if(fbAppId.isEmpty()){
			enabled = false;
			BELog.w("Partner_Facebook", "not properly configured");
			return;
		}
		
		try{
			ClassLoader clsLoader = ctx.getClassLoader();
			// Disables the partner when the Facebook SDK class is not on the classpath.
			clsLoader.loadClass("com.facebook.FacebookSdk");
		}catch(Exception e){
			BELog.w("Partner_Facebook", "not support");
			enabled = false;
		}
	}
	
	@Override
	public void onApplicationCreate(){
		BELog.d("Partner_Facebook", "onApplicationCreate");
	}

	@Override
	public void onActivityResult() {
		BELog.d("Partner_Facebook", "onActivityResult");
	}

	@Override
	public boolean onCreate(BEApplication app) {
		return false;
	}

	@Override
	public void logEvent(String eventName, Properties props)
	{
	}

	@Override
	public void logLevel(int level_id, int type, Properties props)
	{
		// An achieved-level event is logged only when type is 11.
		if(type == 11) {
			Bundle arg = new Bundle();
			arg.putInt(AppEventsConstants.EVENT_PARAM_LEVEL, level_id);
			fbLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, arg);
		}
	}

	@Override
	public void logProperty(int type, int index, String id, int count, int 
	extra, Properties props)
	{
	}

	@Override
	public void logPurchase(int type, int product_id, String product_name, int amount)
	{
		// amount is in hundredths and always logged as CNY. For example, 1234 becomes 12.34.
		BigDecimal purchaseAmount = BigDecimal.valueOf((double)amount/100.0F);
		Currency currency = Currency.getInstance("CNY");
		fbLogger.logPurchase(purchaseAmount, currency);
	}

	@Override
	public void logRegistration(String method)
	{
		Bundle arg = new Bundle();
		arg.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
		fbLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, arg);
	}

	@Override
	public void logUserLevel(int level)
	{
	}
	
}
