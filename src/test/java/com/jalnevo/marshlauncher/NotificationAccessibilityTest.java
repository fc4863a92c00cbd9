/*
 * A test checks that the manifest declares NotificationAccessibilityService as an accessibility
 * service with the bind permission and its configuration XML. It then feeds the service two events
 * and reads the broadcasts it sends. A notification-state event carrying a Notification becomes a
 * CHANGE_NOTIFICATION broadcast with the icon id, the text and the large bitmap. A window-state
 * event for the same package becomes one flagged as icon clean, and both broadcasts go to the
 * app's own package.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

import com.jalnevo.accessibility.NotificationAccessibilityService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accessibility service: declared for the system, it rebroadcasts what it is told. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAccessibilityTest {

    @Test
    public void eventsBecomeChangeNotificationBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // get(0) takes the first service that answers the accessibility interface; with none
        // declared this throws before any assertion.
        ServiceInfo declared = app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(NotificationAccessibilityService.class.getName(), declared.name);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.permission);
        assertEquals(R.xml.notification_accessibility, declared.metaData.getInt(AccessibilityService.SERVICE_META_DATA));

        // setupService creates the service without the system binding it, so events are delivered
        // by calling onAccessibilityEvent directly.
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);
        Bitmap large = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        AccessibilityEvent posted = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        posted.setPackageName("com.example.messages");
        // The channel only satisfies the builder; the small icon's resource id is what comes back
        // as extra_notification_icon_id.
        Notification notification = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.widget_refresh).build();
        notification.largeIcon = large;
        posted.setParcelableData(notification);
        // The event's text is a list, and its toString form, with brackets, is what the broadcast
        // carries.
        posted.getText().add("Two new messages");
        service.onAccessibilityEvent(posted);
        AccessibilityEvent window = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        window.setPackageName("com.example.messages");
        service.onAccessibilityEvent(window);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // There is one broadcast per event, in the order the events were given, which the
        // index-based checks below rely on.
        assertEquals(2, sent.size());
        for (Intent intent : sent) {
            assertEquals("com.jalnevo.accessibility.CHANGE_NOTIFICATION", intent.getAction());
            assertEquals(app.getPackageName(), intent.getPackage());
            assertEquals("com.example.messages", intent.getStringExtra("extra_notification_package"));
        }
        assertEquals(R.drawable.widget_refresh, sent.get(0).getIntExtra("extra_notification_icon_id", 0));
        assertEquals("[Two new messages]", sent.get(0).getStringExtra("extra_notification_text"));
        Bundle extra = sent.get(0).getBundleExtra("extra_notification");
        // sameAs compares pixels, so this holds whether the service passes the same bitmap object
        // or a copy.
        assertTrue(large.sameAs((Bitmap) extra.getParcelable("extra_notification_large_bitmap")));
        assertTrue(sent.get(1).getBooleanExtra("extra_notification_icon_clean", false));
    }
}
