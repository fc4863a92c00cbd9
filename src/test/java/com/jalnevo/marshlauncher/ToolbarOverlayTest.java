/*
 * Robolectric test of LauncherService's toolbar notification as the foreground app changes. front
 * fakes the foreground app by giving the ActivityManager shadow a single task; the service's
 * watcher looks at it and sends a service command whose extra_tools_notify_operation is 100 when
 * the launcher is in front and 101 when another home app is. awaitCommand catches that command,
 * and the test hands it back to the service with startCommand, so the notification count shows
 * what the service did with it. Because the watcher works in real time, awaitCommand sleeps
 * between looks rather than only idling the looper.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The toolbar follows the app in front: shown over the launcher, gone over another home app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolbarOverlayTest {

    @Test
    public void foregroundAppShowsAndHidesTheToolbar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherStart.installApps();
        // A second activity that answers the HOME intent, so the package manager knows a home app
        // other than the launcher.
        ComponentName otherHome = new ComponentName("com.example.phone", "com.example.phone.MainActivity");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(otherHome, home);
        // The service's watcher is made once a process.
        LauncherService.sidebarController = null;
        ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Starting with the other home app in front, the first command must be 101, and the
        // notification count is only checked after it changes.
        front(otherHome);
        // Each startCommand gets the next start id: 1, 2, then 3.
        service.withIntent(awaitCommand(101)).startCommand(0, 1);
        front(new ComponentName(app, Launcher.class));
        service.withIntent(awaitCommand(100)).startCommand(0, 2);
        // With the launcher in front, command 100 leaves exactly one notification posted.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        front(otherHome);
        service.withIntent(awaitCommand(101)).startCommand(0, 3);
        // Back to the other home app, command 101 removes it.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /**
     * Top and base activity are the same component, and it is the only task that the shadow
     * reports.
     */
    private static void front(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        task.baseActivity = top;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Waits for the watcher, which looks every two seconds, to send the toolbar command; a
     * command sent before the front app changed (a slow machine's earlier look) is passed over.
     */
    private static Intent awaitCommand(int operation) throws InterruptedException {
        // Up to 60 tries of 100 ms, about six seconds, which leaves room for some three of the
        // watcher's looks.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedService removes the intent it returns, so a command with the other
            // operation is dropped and the loop keeps looking; the -1 default means an intent
            // without the extra never matches.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (sent != null && sent.getIntExtra("extra_tools_notify_operation", -1) == operation) {
                return sent;
            }
        }
        throw new AssertionError("no toolbar command " + operation);
    }
}
