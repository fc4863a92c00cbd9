/*
 * Starts the launcher in Robolectric, puts a one-app folder on the desktop through the drawer's
 * add-folder broadcast, opens it with a tap and drives its popup menu. The test checks that
 * sorting and covering are stored in the settings. Once the folder is covered, uncovering and
 * adding apps show the premium offer instead of acting. openFolder must run before menu, because
 * menu clicks the open folder's menu button and then reads the application's latest popup window.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** An open folder's menu, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderMenuTest {

    @Test
    public void theMenuSortsAndCoversTheFolderAndAsksForTheKeyForTheRest() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Folder folder = openFolder(launcher);
        // The settings record the folder by this id: as a plain string in the sort set, and framed
        // as ":id;" inside the cover key string.
        long id = folder.folderInfo.id;

        menu(folder, R.string.folder_menu_sort);
        assertTrue(SettingsPreferences.getSortFolderSet(launcher).contains("" + id));

        menu(folder, R.string.folder_menu_cover);
        assertTrue(folder.folderInfo.isCoverSet);
        assertTrue(SettingsPreferences.getFolderMakeCoverKey(launcher).contains(":" + id + ";"));

        // Taking the cover off and adding apps are premium: without the key the offer shows.
        for (int entry : new int[] {R.string.folder_menu_cover, R.string.folder_menu_add_apps}) {
            // Reset before each entry so the latest dialog is the offer this tap raised, not the
            // one left from the previous entry.
            ShadowAlertDialog.reset();
            menu(folder, entry);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(launcher.getString(R.string.premium_feature_title), shadowOf(offer).getTitle().toString());
        }
        // The refused uncover leaves the cover set, and neither premium entry starts an activity.
        assertTrue(folder.folderInfo.isCoverSet);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    /** A folder of Phone on the desktop (the drawer's add-folder broadcast), opened by a tap. */
    private static Folder openFolder(Launcher launcher) throws Exception {
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(new ComponentName("com.example.phone", "com.example.phone.MainActivity"));
        // setPackage aims the broadcast at the launcher's own package; the extras carry the app
        // list and the title "Tools" that the icon is found by below.
        launcher.sendBroadcast(new Intent("com.jalnevo.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", apps).putExtra("intent_key_title", "Tools"));
        // Idle and lay out so the new folder icon exists and has bounds before it is looked up by
        // title and clicked.
        LauncherStart.idle(launcher);
        DrawerTest.layout(launcher);
        FolderIcon icon = (FolderIcon) DragAndDropTest.icon(launcher.workspace, "Tools");
        icon.performClick();
        return icon.folder;
    }

    /** The folder's menu, then its entry. */
    private static void menu(Folder folder, int entry) {
        // The popup list is taken from the latest popup window the application recorded, so it
        // depends on this button click happening just before.
        folder.findViewById(R.id.folder_menu).performClick();
        DrawerTest.click(DrawerTest.findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()), folder.getContext().getString(entry));
    }
}
