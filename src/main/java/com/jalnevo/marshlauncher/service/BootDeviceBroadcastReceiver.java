/*
 * Relaunches the Launcher activity whenever this receiver gets a broadcast, in a new task because
 * a receiver has no activity stack to join; if starting fails, the message is stored under "test"
 * in preferences.
 */
package com.jalnevo.marshlauncher.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.Launcher;

public class BootDeviceBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent i = new Intent(context, Launcher.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
			context.getSharedPreferences("test", 0).edit().putString("test", e.getMessage()).commit();
			e.printStackTrace();
		}
	}
}
