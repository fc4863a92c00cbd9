/*
 * Robolectric tests of the battery saver's hibernate and CPU tools. Each test sets the running
 * processes through the shadow ActivityManager, starts the launcher and broadcasts the battery
 * saver action. It then builds the saver from the activity the launcher started, taps one of its
 * buttons and builds whichever activity that button started. Rows are read straight from the list
 * adapters, and the checks look at the intents the tools start and the packages killed.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevo.accessibility.NotificationAccessibilityService;
import com.jalnevo.lowidget.toolbox.battery.BatterySaverActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The battery saver's tools, opened as the sidebar's battery tool opens the saver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatterySaverTest {

    /** Sets the running processes, as package and pid pairs. */
    private static void running(Object... apps) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        // Arguments come in package, pid pairs: running("a", 1, "b", 2) makes two processes. With
        // an odd count, the last package has no pid and indexing throws.
        for (int i = 0; i < apps.length; i += 2) {
            // Each process lists its own package as its only package.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    (String) apps[i], (Integer) apps[i + 1], new String[] {(String) apps[i]});
            processes.add(process);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(processes);
    }

    /** The battery saver, then the tool that its button opens; its list is read on a thread of its own. */
    private static Activity openTool(int button) throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        launcher.sendBroadcast(new Intent("com.jalnevo.ACTION_ACTIVITY_BATTERY_SAVER"));
        // Idling runs the launcher's receiver, which starts the battery saver activity that is
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        Activity saver = Robolectric.buildActivity(BatterySaverActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        saver.findViewById(button).performClick();
        Intent started = shadowOf(saver).getNextStartedActivity();
        // The tool's class is resolved from the started intent's component, so one helper serves
        // both the hibernate and the CPU buttons.
        Class<? extends Activity> tool = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(tool, started).setup().get();
        // The tool fills its list on its own thread, so the helper waits for the adapter of the
        // list that belongs to the chosen button.
        WeatherScreenTest.waitFor(() -> ((ListView) activity.findViewById(button == R.id.battery_cpu
                ? R.id.cpu_list : R.id.hibernate_list)).getAdapter() != null);
        return activity;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String label(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void hibernateListsRunningAppsFirstAndStopsTheSelectedOnes() throws Exception {
        // Camera and Clock run; the other installed apps do not.
        running("com.example.camera", 101, "com.example.clock", 102);
        Activity hibernate = openTool(R.id.battery_hibernate);
        ListView list = (ListView) hibernate.findViewById(R.id.hibernate_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(label(list, i));
        }
        // Expected rows: the running header, two running apps, the not-running header and five
        // apps that are not running, nine in all.
        assertEquals(hibernate.getString(R.string.hibernate_running), rows.get(0));
        assertEquals("[Camera, Clock]", rows.subList(1, 3).toString());
        assertEquals(hibernate.getString(R.string.hibernate_not_running), rows.get(3));
        assertEquals(9, rows.size());
        // Apps that don't run can't be selected.
        assertEquals(View.INVISIBLE, row(list, 4).findViewById(R.id.item_check).getVisibility());

        // With nothing selected, the start button only shows a toast.
        hibernate.findViewById(R.id.hibernate).performClick();
        assertEquals(hibernate.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());

        // Without the accessibility service: its settings, or the manual way.
        row(list, 1).performClick();
        // Row 1 is Camera; with the accessibility service not flagged as running, the start button
        // asks how to go on.
        hibernate.findViewById(R.id.hibernate).performClick();
        AlertDialog how = (AlertDialog) ShadowDialog.getLatestDialog();
        how.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(hibernate).getNextStartedActivity().getAction());
        // A second tap brings the dialog back, and its negative button takes the manual way: the
        // app's details page.
        hibernate.findViewById(R.id.hibernate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertStopped(hibernate, "com.example.camera");

        // With the service running, the start button stops them at once.
        NotificationAccessibilityService.serviceRunning = true;
        try {
            hibernate.findViewById(R.id.hibernate).performClick();
            // Camera is still selected from before, so it is stopped again without a dialog.
            assertStopped(hibernate, "com.example.camera");
        } finally {
            NotificationAccessibilityService.serviceRunning = false;
        }
    }

    /** An app whose label is styled text is listed under its label. */
    @Test
    public void hibernateListsAnAppWithAStyledLabel() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        DrawerTest.install(pm, "com.example.maps", "Maps");
        // A SpannableString label reaches the list as a CharSequence rather than a String, which
        // is the case this test checks.
        pm.getInternalMutablePackageInfo("com.example.maps").applicationInfo.nonLocalizedLabel = new SpannableString("Maps");
        Activity hibernate = openTool(R.id.battery_hibernate);
        ListView list = (ListView) hibernate.findViewById(R.id.hibernate_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(label(list, i));
        }
        // The message shows every row if Maps is missing.
        assertTrue(rows.toString(), rows.contains("Maps"));
    }

    private static void assertStopped(Activity hibernate, String pkg) {
        Intent details = shadowOf(hibernate).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.fromParts("package", pkg, null), details.getData());
        // getBackgroundPackage is the shadow's record of the last package passed to
        // killBackgroundProcesses.
        assertEquals(pkg, shadowOf((ActivityManager) hibernate.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void cpuMonitorSortsByUseAndOpensAnAppsInfo() throws Exception {
        // The camera's pid is no process (no use can be read); the clock's is this test's own JVM.
        running("com.example.camera", Integer.MAX_VALUE, "com.example.clock", (int) ProcessHandle.current().pid());
        Activity monitor = openTool(R.id.battery_cpu);
        ListView list = (ListView) monitor.findViewById(R.id.cpu_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Clock sorts first because its process has readable CPU use, while Camera's pid has none.
        assertEquals("Clock", label(list, 0));
        assertEquals("Camera", label(list, 1));
        // When no use can be read for a process, it shows 0.0%.
        assertEquals("0.0%", ((TextView) row(list, 1).findViewById(R.id.app_rate)).getText().toString());
        // This relies on the test JVM having used measurable CPU time by now.
        assertTrue(!"0.0%".equals(((TextView) row(list, 0).findViewById(R.id.app_rate)).getText().toString()));

        // On Camera's row, the stop button opens the app's details page.
        row(list, 1).findViewById(R.id.app_stop).performClick();
        Intent details = shadowOf(monitor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.fromParts("package", "com.example.camera", null), details.getData());
    }
}
