/*
 * Drives the drawer's popup menu in Robolectric along two paths. In the first, the drawer
 * settings' group preference shows the premium offer. In the second, the hidden-apps screen
 * removes an app from the drawer and later restores it. Activities are built from the intents the
 * launcher or a screen recorded, and chooser answers arrive through receiveResult. The checks read
 * the launcher's tab widget and the static AppsCustomizePagedView.allApps list, so they see the
 * drawer state the launcher itself uses.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The drawer's groups and its hidden apps, driven from the drawer's menu as a user does.
 * Groups are a premium option; without the premium key the settings show the premium offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupsAndHiddenAppsTest {

    /** Free path: "Drawer setting", then the groups entry offers premium and opens no groups screen. */
    @Test
    public void groupsNeedPremiumAndTheDrawerKeepsOnlyItsAppsTab() throws Exception {
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        menu(launcher, R.string.menu_drawer_setting);
        // The menu entry starts the drawer settings, and the screen is built from that intent so
        // its preference list can be tapped.
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DrawerPrefActivity.class.getName(), settings.getComponent().getClassName());

        PreferenceActivity prefs = Robolectric.buildActivity(DrawerPrefActivity.class, settings).setup().get();
        clickPreference(prefs, "pref_drawer_group");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals(launcher.getString(R.string.premium_feature_title),
                shadowOf(offer).getTitle().toString());
        // Nothing follows the offer: the settings start no activity.
        assertNull(shadowOf(prefs).getNextStartedActivity());

        // No group was made, so the drawer shows its apps tab only and no group pages.
        assertEquals("[APPS]", visibleTabs(launcher).toString());
        // With no group made, sortEntries is empty, matching the lone apps tab.
        assertEquals(0, launcher.allAppsView.sortEntries.size());
    }

    /** "Hide app" opens the hidden-apps screen; an app chosen there leaves the drawer and comes back. */
    @Test
    public void hiddenAppLeavesTheDrawerAndComesBack() throws Exception {
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        menu(launcher, R.string.menu_hide_app);
        Intent show = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), show.getComponent().getClassName());
        HideAppsShowActivity screen = Robolectric.buildActivity(HideAppsShowActivity.class, show).setup().get();

        // Hiding the camera leaves seven of the eight drawer titles.
        choose(screen, "com.example.camera");
        assertFalse(drawerTitles(launcher).contains("Camera"));
        assertEquals(7, drawerTitles(launcher).size());

        // An empty answer unhides all apps, and the eight titles return in the list's order.
        choose(screen);
        assertEquals("[App picks, Browser, Calendar, Camera, Clock, Messages, Phone, Settings]",
                drawerTitles(launcher).toString());

        // The drawer hid its content for the screen; back on the launcher it shows again.
        assertEquals(View.INVISIBLE, launcher.allAppsContainer.contentLayout.getVisibility());
        LauncherStart.controller.pause();
        screen.finish();
        LauncherStart.controller.resume();
        assertEquals(View.VISIBLE, launcher.allAppsContainer.contentLayout.getVisibility());
    }

    /** The screen's edit button opens the app chooser; the chooser answers with these packages. */
    private static void choose(HideAppsShowActivity screen, String... packages) throws Exception {
        screen.findViewById(R.id.hide_app_edit_button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), chooser.getComponent().getClassName());
        // The packages go back as a string array list under intent_key_apps, the same shape as the
        // chooser's result.
        ArrayList<String> chosen = new ArrayList<String>();
        for (String pkg : packages) {
            chosen.add(pkg);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_key_apps", chosen));
        // Twenty rounds of a 50 ms sleep and a main-looper idle, about one second in all, let work
        // posted after the result run before the drawer is checked.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the drawer's menu and taps the entry. */
    static void menu(Launcher launcher, int entry) {
        launcher.appsPane.findViewById(R.id.menu_button).performClick();
        ListView menu = DrawerTest.findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView());
        String text = launcher.getString(entry);
        // Rows are built from the adapter rather than taken from the list's children, so entries
        // not yet laid out are still found; the first row whose text matches is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (text.equals(String.valueOf(DrawerTest.textOf(row)))) {
                menu.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No match fails the test and names the entry's text.
        throw new AssertionError("no menu entry " + text);
    }

    /** Taps the preference's row in the settings list. */
    @SuppressWarnings("deprecation")
    private static void clickPreference(PreferenceActivity prefs, String key) {
        ListView list = prefs.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only Preference items are compared by key; any other adapter item is skipped.
            if (item instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static List<String> visibleTabs(Launcher launcher) {
        TabWidget tabs = launcher.allAppsContainer.getTabWidget();
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Only visible tabs are listed. Index 0 is labelled APPS and the others use their tab
            // text, so a drawer with no groups gives "[APPS]".
            if (tabs.getChildTabViewAt(i).getVisibility() == View.VISIBLE) {
                tags.add(i == 0 ? "APPS" : String.valueOf(DrawerTest.textOf(tabs.getChildTabViewAt(i))));
            }
        }
        return tags;
    }

    private static List<String> drawerTitles(Launcher launcher) {
        List<String> titles = new ArrayList<String>();
        // Titles come in the order of the static all-apps list.
        for (AppInfo app : AppsCustomizePagedView.allApps) {
            titles.add(String.valueOf(app.title));
        }
        return titles;
    }
}
