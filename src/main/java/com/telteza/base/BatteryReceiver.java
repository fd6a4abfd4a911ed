/*
 * Turns each battery broadcast into a 0..1 fraction in Device.batteryLevel; level 45 of scale 100
 * stores 0.45.
 */
package com.telteza.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps Device.batteryLevel at level / scale of each ACTION_BATTERY_CHANGED.
 */
final class BatteryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// A missing extra reads as -1 and a scale of 0 gives no usable fraction, so such intents
		// leave the last stored value in place.
		if (level >= 0 && scale > 0) {
			Device.batteryLevel = level / (float) scale;
		}
	}
}
