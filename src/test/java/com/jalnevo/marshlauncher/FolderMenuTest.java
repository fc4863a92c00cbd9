package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** An open folder's menu and the app picker it starts, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderMenuTest {

    @Test
    public void theMenuSortsAndCoversTheFolderAndAsksForTheKeyForTheRest() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Folder folder = openFolder(launcher);
        long id = folder.folderInfo.id;

        menu(folder, R.string.folder_menu_sort);
        assertTrue(SettingsPreferences.getSortFolderSet(launcher).contains("" + id));

        menu(folder, R.string.folder_menu_cover);
        assertTrue(folder.folderInfo.isCoverSet);
        assertTrue(SettingsPreferences.getFolderMakeCoverKey(launcher).contains(":" + id + ";"));

        // Taking the cover off and adding apps are premium: without the key the offer shows.
        for (int entry : new int[] {R.string.folder_menu_cover, R.string.folder_menu_add_apps}) {
            ShadowAlertDialog.reset();
            menu(folder, entry);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(launcher.getString(R.string.premium_feature_title), shadowOf(offer).getTitle().toString());
        }
        assertTrue(folder.folderInfo.isCoverSet);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void thePickerGivesTheFolderTheChosenAppsOrNone() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Folder folder = openFolder(launcher);
        // The menu's add (behind the premium key) starts the picker with the folder's apps chosen.
        launcher.addFolder(folder.folderInfo);
        Intent pick = shadowOf(launcher).getNextStartedActivity();

        AppsSelectActivity picker = Robolectric.buildActivity(AppsSelectActivity.class, pick).setup().get();
        DrawerTest.layout(picker);
        tap(picker, "Camera");
        picker.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        picker = Robolectric.buildActivity(AppsSelectActivity.class, pick).setup().get();
        DrawerTest.layout(picker);
        tap(picker, "Camera");
        tap(picker, "Phone");
        picker.findViewById(R.id.button_ok).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<ComponentName> apps = result.getParcelableArrayListExtra("apps");
        assertEquals("[com.example.camera]", packages(apps).toString());

        shadowOf(launcher).receiveResult(pick, shadowOf(picker).getResultCode(), result);
        assertEquals("[com.example.camera]", packages(folder.folderInfo.contents).toString());
    }

    /** A folder of Phone on the desktop (the drawer's add-folder broadcast), opened by a tap. */
    private static Folder openFolder(Launcher launcher) throws Exception {
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(new ComponentName("com.example.phone", "com.example.phone.MainActivity"));
        launcher.sendBroadcast(new Intent("com.jalnevo.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(launcher.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", apps).putExtra("intent_key_title", "Tools"));
        LauncherStart.idle(launcher);
        DrawerTest.layout(launcher);
        FolderIcon icon = (FolderIcon) DragAndDropTest.icon(launcher.workspace, "Tools");
        icon.performClick();
        return icon.folder;
    }

    /** The folder's menu, then its entry. */
    private static void menu(Folder folder, int entry) {
        folder.findViewById(R.id.folder_menu).performClick();
        DrawerTest.click(DrawerTest.findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()), folder.getContext().getString(entry));
    }

    /** Taps the picker's icon of the app titled title. */
    private static void tap(Activity picker, String title) {
        View icon = DragAndDropTest.icon((ViewGroup) picker.findViewById(R.id.apps_content), title);
        icon.performClick();
    }

    private static ArrayList<String> packages(ArrayList<?> items) {
        ArrayList<String> packages = new ArrayList<String>();
        for (Object o : items) {
            packages.add(o instanceof ComponentName ? ((ComponentName) o).getPackageName()
                    : ((AppInfo2) o).intent.getComponent().getPackageName());
        }
        return packages;
    }
}
