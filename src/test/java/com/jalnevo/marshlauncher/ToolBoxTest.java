/*
 * Robolectric tests of the launcher's tool box, built with the helpers of the other launcher test
 * classes: two tests place it as a desktop widget from edit mode's widgets tab, and one adds it
 * from the apps tab, where it becomes a folder of tools. Taps on the widget go through tap, which
 * waits out the launcher's click delay on the main looper and then takes the next started
 * activity. The battery test feeds sticky battery broadcasts and reads the icon's text, colour and
 * charging mark. The folder test also reloads the desktop to show that the folder and its tools
 * were stored.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevo.lowidget.toolbox.battery.BatterySaverActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tool box: its items and its battery icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolBoxTest {

    /** The tool box, placed from edit mode's widgets tab; back on the desktop. */
    private static View toolBox() throws Exception {
        Launcher launcher = EditModeTest.openEditMode();
        EditModeTest.showTab(launcher, "WIDGETS");
        EditModeTest.tapTile(launcher, launcher.getString(R.string.lo_tool_box_widget_title));
        launcher.onBackPressed();
        // Lays the page out again after edit mode is left, so the widget's view has its desktop
        // bounds before it is looked up and tapped.
        EditModeTest.relayout(launcher);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        return EditModeTest.viewOf(page, EditModeTest.widgetOn(page, 5));
    }

    /** A tap on an item: its action runs after the launcher's click delay. */
    private static Intent tap(Launcher launcher, View box, int id) {
        DragAndDropTest.tap(box.findViewById(id));
        // Item actions are posted behind Launcher.clickDelay; without idling for that long the
        // action has not run and getNextStartedActivity finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        // Robolectric removes the intent it returns, so each tap reads only the activity that its
        // own action started.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void itemsOpenTheirToolsAndImportCopiesAnotherLaunchersDesktop() throws Exception {
        // Installs the package whose MainActivity the recommend item is expected to open, as
        // asserted below.
        DrawerTest.install(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()), "com.afast.launcher", "Afast");
        // A second launcher's activity, and a content provider at that launcher's settings
        // authority, give the import dialog a launcher to list and a desktop to read.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.teslacoilsw.launcher", "com.teslacoilsw.launcher.Launcher"));
        Robolectric.setupContentProvider(LauncherEventsTest.OtherLauncherProvider.class, "com.teslacoilsw.launcher.settings");
        View box = toolBox();
        Launcher launcher = (Launcher) box.getContext();

        // The data item opens the roaming settings and the manager item opens the application
        // settings.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, tap(launcher, box, R.id.data).getAction());
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, tap(launcher, box, R.id.manager).getAction());
        assertEquals(new ComponentName("com.afast.launcher", "com.afast.launcher.MainActivity"),
                tap(launcher, box, R.id.recommend_i).getComponent());

        // The guide plays over the desktop, to its end and its exit.
        tap(launcher, box, R.id.ic_user_guide);
        assertEquals(launcher.getString(R.string.user_guide_editmode),
                ((TextView) launcher.teachingLayer.findViewById(R.id.teaching_title)).getText().toString());
        DragAndDropTest.idle(17500);
        EditModeTest.relayout(launcher);
        DragAndDropTest.tap(launcher.teachingLayer.findViewById(R.id.teaching_exit));

        tap(launcher, box, R.id.ic_import_from_others);
        // The list of the other launchers installed; a tap imports that one's desktop.
        ListView launchers = DrawerTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The first row carries the label of the launcher whose activity was added above.
        assertEquals("Nova Launcher", launchers.getAdapter().getItem(0));
        DragAndDropTest.tap(launchers.getChildAt(0));
        // The import finishes after several looper passes; this loop idles up to 20 times and
        // stops as soon as the hotseat holds one item, so a slow import fails at the assertion
        // below instead of hanging.
        for (int i = 0; i < 20 && LauncherEventsTest.titles(launcher.hotseat).size() != 1; i++) {
            LauncherStart.idle(launcher);
        }
        // The hotseat after the import holds a single item, titled Calendar.
        assertEquals("[Calendar]", LauncherEventsTest.titles(launcher.hotseat).toString());
    }

    /** The system's battery broadcast; returns the level that the icon shows. */
    private static String battery(View box, int level, int scale, int status) {
        // A sticky broadcast is kept by the system, so a receiver that registers later still gets
        // this latest level; the idle that follows delivers it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) box.findViewById(R.id.battery_percent_text)).getText().toString();
    }

    @Test
    public void batteryIconShowsTheBroadcastLevelAndOpensTheBatterySaver() throws Exception {
        View box = toolBox();
        Launcher launcher = (Launcher) box.getContext();
        // Level 15 of scale 100 while charging: the text reads 15%, the charging mark shows and
        // the background is the yellow colour.
        assertEquals("15%", battery(box, 15, 100, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(View.VISIBLE, box.findViewById(R.id.battery_charging).getVisibility());
        assertEquals(launcher.getResources().getColor(R.color.battery_main_bg_yellow),
                ((ColorDrawable) box.findViewById(R.id.battery_percent).getBackground()).getColor());

        // The text is level over scale, not the raw level: 160 of 200 gives 80%. Discharging turns
        // the charging mark INVISIBLE, so it keeps its space.
        assertEquals("80%", battery(box, 160, 200, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(View.INVISIBLE, box.findViewById(R.id.battery_charging).getVisibility());

        assertEquals(new ComponentName(launcher, BatterySaverActivity.class),
                tap(launcher, box, R.id.battery_view).getComponent());
    }

    @Test
    public void editModesToolBoxFolderHoldsTheToolsAndItsBatteryOpensTheSaver() throws Exception {
        // From the apps tab the tool box tile is clicked directly, and a folder of tools is placed
        // rather than the widget.
        Launcher launcher = EditModeTest.openEditMode();
        EditModeTest.showTab(launcher, "APPS");
        EditModeTest.tile(launcher, launcher.getString(R.string.lo_tool_box_widget_title)).performClick();
        LauncherStart.idle(launcher);
        // Titles come from the folder's stored contents in their order; Battery is first, which
        // the tap on item 0 below relies on.
        assertEquals("[Battery, Data usage, App manager, Effects]", titles(toolsFolder(launcher)));
        // The folder and its tools are stored: they come back when the desktop loads again.
        launcher.refresh(true, false);
        LauncherStart.idle(launcher);
        FolderIcon tools = toolsFolder(launcher);
        assertEquals("[Battery, Data usage, App manager, Effects]", titles(tools));

        // Leaves edit mode so that a click on the folder icon opens the folder.
        launcher.onBackPressed();
        tools.performClick();
        // Gives the folder one second to open before its first item, Battery, is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tools.folder.getItems().get(0).performClick();
        assertEquals(new ComponentName(launcher, BatterySaverActivity.class),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /**
     * Returns the first FolderIcon on the desktop's first page, or fails the test with a message
     * when there is none.
     */
    private static FolderIcon toolsFolder(Launcher launcher) {
        ViewGroup items = ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutAndWidgetContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof FolderIcon) {
                return (FolderIcon) items.getChildAt(i);
            }
        }
        throw new AssertionError("no tool box folder");
    }

    private static String titles(FolderIcon folder) {
        List<String> titles = new ArrayList<String>();
        // Reads the titles from the folder's tag, the stored entry, rather than from its views;
        // String.valueOf turns a null title into "null".
        for (AppInfo2 tool : ((AppEntry) folder.getTag()).contents) {
            titles.add(String.valueOf(tool.title));
        }
        return titles.toString();
    }
}
