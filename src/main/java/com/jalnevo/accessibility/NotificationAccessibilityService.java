/*
 * Relays accessibility events to the rest of the app as a "CHANGE_NOTIFICATION" broadcast that is
 * limited to this app's own package. A window-state change sends a "clean icon" message for the
 * package now in front. A notification change sends the notification's small icon id, text and
 * large bitmap. The flag skipNextPhoneEvent links a missed-call notification from the phone app to
 * that app's next window event, so that event does not clear the icon it just set. The static
 * serviceRunning mirrors whether the service is connected.
 */
package com.jalnevo.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.jalnevo.marshlauncher.R;

public class NotificationAccessibilityService extends AccessibilityService {
	/**
	 * Static, so other classes can read it without a service instance. It is set by the connection
	 * callbacks and also directly by startListening and stopListening, whether or not the system
	 * actually binds the service.
	 */
	public static boolean serviceRunning = false;
	private boolean skipNextPhoneEvent = false;

	@Override
	public boolean onUnbind(Intent intent) {
		serviceRunning = false;
		return super.onUnbind(intent);
	}

	@Override
	protected void onServiceConnected() {
		serviceRunning = true;
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			try {
				String packageName = (String) event.getPackageName();
				// A null package name throws here, and the catch below drops the event. The flag
				// is consumed by exactly one phone window event after a missed call.
				if (packageName.equals("com.android.phone") && skipNextPhoneEvent) {
					skipNextPhoneEvent = false;
				} else {
					Intent notificationIntent = new Intent("com.jalnevo.accessibility.CHANGE_NOTIFICATION");
					notificationIntent.setPackage(getPackageName());
					notificationIntent.putExtra("extra_notification_package", packageName);
					notificationIntent.putExtra("extra_notification_icon_clean", true);
					getApplicationContext().sendBroadcast(notificationIntent);
				}
			} catch (Exception e) {
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			String packageName = (String) event.getPackageName();
			Parcelable parcelable = event.getParcelableData();
			if (parcelable instanceof Notification) {
				Notification notification = (Notification) parcelable;
				try {
					// The phone app is forwarded only for missed-call notifications, which arm the
					// skip flag. Any other phone notification returns without a broadcast.
					if (packageName.equals("com.android.phone")) {
						if (notification.icon == android.R.drawable.stat_notify_missed_call) {
							skipNextPhoneEvent = true;
						} else {
							return;
						}
					}

					Bitmap bitmap = notification.largeIcon;

					Intent notificationIntent = new Intent("com.jalnevo.accessibility.CHANGE_NOTIFICATION");
					notificationIntent.setPackage(getPackageName());
					notificationIntent.putExtra("extra_notification_package", packageName);
					notificationIntent.putExtra("extra_notification_icon_id", notification.icon);
					// getText() is a list of CharSequence, so its toString gives the bracketed
					// list form, for example "[Missed call]".
					notificationIntent.putExtra("extra_notification_text", event.getText().toString());
					Bundle extra = new Bundle();
					// The bitmap goes into a nested Bundle under "extra_notification". A null
					// largeIcon is stored as null.
					extra.putParcelable("extra_notification_large_bitmap", bitmap);
					notificationIntent.putExtra("extra_notification", extra);
					getApplicationContext().sendBroadcast(notificationIntent);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
		serviceRunning = false;
	}

	public static void startListening(Context context) {
		Intent intent = new Intent(context, NotificationAccessibilityService.class);

		serviceRunning = true;
		context.startService(intent);
	}

	public static void stopListening(Context context) {
		Intent intent = new Intent(context, NotificationAccessibilityService.class);
		serviceRunning = false;
		context.stopService(intent);
	}
}
