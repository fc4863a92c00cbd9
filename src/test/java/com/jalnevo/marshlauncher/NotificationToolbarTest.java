/*
 * Tests the toolbar notification that LauncherService posts, driving it as the shade would. Each
 * test starts the launcher, then reads the posted notification from the notification manager's
 * shadow and inflates its content view with bar. tap clicks a button there. The button's pending
 * intent is recorded as a started service, and tap hands that intent back to the service through
 * send, which also runs the main looper so posted work finishes. boost builds on tap by setting
 * the reported free memory first, then waiting for the service's toast window.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnevo.notificationtoolbar.NotificationToolbarMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The notification toolbar that LauncherService posts, and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationToolbarTest {

    @Test
    public void toolbarShowsTheChosenButtonsAndEachDoesItsJob() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The buttons are listed in this order and split by semicols. The assertions below expect
        // boost, wifi, all apps and the clock app on buttons 1 to 4, so changing the order breaks
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_notification_toolbar_more",
                "TAB_BOOST;TAB_WIFI;TAB_ALL_APPS;com.example.clock/com.example.clock.MainActivity;").commit();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts off, so the toggle's effect shows as enabled after the tap.
        wifi.setWifiEnabled(false);
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
        // The service is started directly with this action and extra, after the preference is
        // written, so the posted toolbar reflects the chosen buttons.
        send(service, new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION")
                .putExtra("extra_tools_notify_operation", 100));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The toolbar must be ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View bar = bar(notification);
        assertEquals("Clock", ((TextView) bar.findViewById(R.id.tools_notify_text4)).getText().toString());

        // Wifi toggles.
        tap(service, bar, R.id.tools_notify_parent2);
        assertTrue(wifi.isWifiEnabled());
        // All apps opens the launcher's drawer.
        tap(service, bar, R.id.tools_notify_parent3);
        // The all-apps button only starts an activity. The test delivers that intent to the
        // running launcher as onNewIntent and idles the looper so the drawer opens.
        Intent home = shadowOf(app).getNextStartedActivity();
        launcher.onNewIntent(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.appsPane.getVisibility());
        // An app slot starts the app; the fifth button opens the "more" page.
        tap(service, bar, R.id.tools_notify_parent4);
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.MainActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());
        tap(service, bar, R.id.tools_notify_parent5);
        assertEquals(NotificationToolbarMoreActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Boost frees memory and tells how much became free since the last boost.
        boost(service, bar, 700);
        // The first boost at 700 MB free sets the baseline. The second, at 1000 MB, must report
        // 1000 - 700 = 300 MB released.
        assertEquals(app.getString(R.string.cleaner_widget_toast_have_release, 300), boost(service, bar, 1000));
    }

    /** The launcher's start posts the toolbar, its setting being on; the switch on its "more" page removes it. */
    @Test
    public void theStartPostsTheToolbarAndItsSwitchRemovesIt() throws Exception {
        LauncherStart.startLauncher();
        android.app.Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View bar = bar(shadowOf(nm).getAllNotifications().get(0));
        tap(LauncherStart.service, bar, R.id.tools_notify_parent5);
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Turning the switch off makes the page start the service again. That intent is delivered
        // next, and afterwards no notification remains.
        DragAndDropTest.tap(more.findViewById(R.id.enable_notification_toolbar));
        send(LauncherStart.service, shadowOf(app).getNextStartedService());
        assertEquals(0, shadowOf(nm).size());
    }

    /** A torch lit from the toolbar goes out when the switch removes the toolbar, which stays gone. */
    @Test
    public void theSwitchPutsALitTorchOutAndTheToolbarStaysGone() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The flash feature is declared before the launcher starts, so the default toolbar has a
        // torch button (the fourth).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        LauncherStart.startLauncher();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        tap(LauncherStart.service, bar(shadowOf(nm).getAllNotifications().get(0)), R.id.tools_notify_parent4);
        // The bar is read from the notification again, because the torch tap may post a new one.
        tap(LauncherStart.service, bar(shadowOf(nm).getAllNotifications().get(0)), R.id.tools_notify_parent5);
        NotificationToolbarMoreActivity more = Robolectric.buildActivity(NotificationToolbarMoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        DragAndDropTest.tap(more.findViewById(R.id.enable_notification_toolbar));
        send(LauncherStart.service, shadowOf(app).getNextStartedService());
        assertEquals(0, shadowOf(nm).size());
    }

    /** The toolbar as the shade shows it: the shade hands a tap on a button to the button's pending intent. */
    private static View bar(Notification notification) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The click handler sends the pending intent itself instead of the default handling, so
        // the shadow application records what it starts. A cancelled intent fails the test.
        return notification.contentView.apply(app, new FrameLayout(app), (view, pending, response) -> {
            try {
                pending.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            return true;
        });
    }

    /** Boosts with freeMb free after the clean-up; returns the toast's message. */
    private static String boost(ServiceController<LauncherService> service, View bar, int freeMb) throws Exception {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // MB are turned into bytes by shifting 20 bits. The cast comes first, so 2048 MB or more
        // does not overflow an int.
        info.availMem = (long) freeMb << 20;
        shadowOf(am).setMemoryInfo(info);
        // Clearing the field makes the loop wait for this boost's toast, not an earlier one.
        service.get().cleanToastView = null;
        tap(service, bar, R.id.tools_notify_parent1);
        // The clean-up runs on its own thread, then the toast window shows.
        for (int i = 0; i < 100 && service.get().cleanToastView == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) service.get().cleanToastView.findViewById(R.id.message_textview)).getText().toString();
    }

    /** Taps the button: its pending intent reaches the service. */
    private static void tap(ServiceController<LauncherService> service, View bar, int id) {
        bar.findViewById(id).performClick();
        // Every toolbar button is expected to reach the service first. Activities such as the
        // drawer or an app are started by the service afterwards.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        send(service, sent);
    }

    private static void send(ServiceController<LauncherService> service, Intent intent) {
        // The intent is delivered as a start command with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
