package com.jalnevo.loscreenshot.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;

/**
 * Keeps a capture button floating over other apps while the screenshot switch is on
 * (LOScreenShotActivity). A tap asks the launcher for a shot
 * ("com.jalnevo.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"); the button stays hidden until the launcher
 * reports the shot done ("com.jalnevo.util.ACTION_PROGRESSBAR_DISMISS"), so it is not in the picture.
 * Without the permission to draw over other apps the service stops at once.
 */
public class ScreenShotService extends Service {
	/** Preference key of the switch: whether the service should run. */
	public static final String RUNNING_KEY = "screenshot_service_running";
	/** True from a tap on the button until the shot is saved or has failed. */
	public static boolean running;

	private WindowManager windowManager;
	private ImageView button;

	private final BroadcastReceiver doneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ready for the next shot; the tap handler ignores taps until running is false again.
			running = false;
			button.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Before API 23 the manifest permission is enough. Stopping here leaves button null, and
		// onDestroy relies on that to skip cleanup.
		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
			stopSelf();
			return;
		}
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		button = new ImageView(this);
		button.setImageResource(R.drawable.lo_screenshot);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a shot is in progress a tap sends no second request.
				if (!running) {
					running = true;
					// Hidden before the request goes out so the button is not in the captured
					// picture.
					button.setVisibility(View.GONE);
					sendBroadcast(new Intent("com.jalnevo.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"));
				}
			}
		});
		// From API 26 overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is rejected there.
		int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// Not focusable, so keys and touches outside the button go to the app underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		windowManager.addView(button, params);
		IntentFilter filter = new IntentFilter("com.jalnevo.util.ACTION_PROGRESSBAR_DISMISS");
		if (Build.VERSION.SDK_INT >= 33) {
			// From API 33 the receiver can be marked not exported, so only this app's broadcasts
			// reach it.
			registerReceiver(doneReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(doneReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		// A null button means onCreate stopped early with nothing registered or added;
		// unregistering then would throw.
		if (button != null) {
			unregisterReceiver(doneReceiver);
			windowManager.removeView(button);
			button = null;
		}
		// running is static and would outlive this service, so a shot that never reported done
		// would block taps in the next instance.
		running = false;
		super.onDestroy();
	}
}
