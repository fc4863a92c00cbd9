/*
 * Edits one app drawer group. onCreate reads the group's id, name and keep-apps flag from the
 * launching intent, fills the name field and checkbox, attaches the list adapter and starts
 * LoadAppsTask. Each row tap toggles that app's ComponentName in selectedComponents. saveGroup
 * rewrites the group's GroupStore entries and its four-field record in the drawer-groups
 * preference string, then sets RESULT_OK. start() launches it with request code 1001, the code
 * AppsDrawerGroupsActivity reloads on.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.data.GroupEntry;
import com.jalnevo.marshlauncher.data.GroupStore;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 程序分组
 */
public class AppsDrawerGroupSelectAppsActivity extends Activity {

    private EditText nameEdit;
    CheckBox keepAppsCheck;
    SelectAppsAdapter appsAdapter;
    ListView appListView;
    private LinearLayout buttonLayout;

    LauncherModel model;
    /**
     * AppInfo entries that addSelectedApps appends to and applyToLauncher hands to Launcher;
     * onCreate does not assign it.
     */
    ArrayList appList;
    Drawable fallbackIcon;
    /**
     * ComponentName of each checked app. While it is null, ItemClick ignores taps and saveGroup
     * returns without writing anything.
     */
    ArrayList selectedComponents;
    GroupStore groupStore;

    /**
     * Key for this group's GroupStore entries and the first field of its record in the
     * drawer-groups preference string.
     */
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_group_select_apps);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("extra_group_id");
        String groupName = intent.getStringExtra("extra_group_name");
        // A missing extra counts as 1, so the keep-apps box starts checked; only the value 1
        // checks it.
        int keepapps = intent.getIntExtra("extra_group_is_keepapps", 1);
        nameEdit = (EditText) this.findViewById(R.id.group_edit);

        View keepAppsLayout = this.findViewById(R.id.group_iskeepapps);
        keepAppsCheck = (CheckBox) this.findViewById(R.id.group_checkbox);

        appListView = (ListView) findViewById(R.id.group_applist);

        LauncherApp appContext = LauncherApp.getInstance();
        model = appContext.getModel();
        fallbackIcon = appContext.getIconCache().getDefaultIcon();

        setTitle(groupName);
        nameEdit.setText(groupName);
        keepAppsCheck.setChecked(keepapps == 1);

        buttonLayout = (LinearLayout) this.findViewById(R.id.button_layout);
        buttonLayout.setVisibility(View.VISIBLE);
        Button done = (Button) this.findViewById(R.id.done);
        done.setOnClickListener(new SaveAndFinishListener(this));
        Button can = (Button) this.findViewById(R.id.cancel);
        can.setOnClickListener(new FinishClickListener(this));

        keepAppsLayout.setOnClickListener(new CheckToggleListener(this));
        appsAdapter = new SelectAppsAdapter(this);
        appListView.setAdapter(appsAdapter);

        LoadAppsTask loadAppsTask = new LoadAppsTask(this);
        loadAppsTask.execute(new Integer[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // appList and selectedComponents are cleared only when the load task has created them.
        if (appList != null) {
            appList.clear();
        }
        appList = null;
        fallbackIcon = null;
        groupStore = null;
        if (selectedComponents != null) {
            selectedComponents.clear();
        }
        selectedComponents = null;
    }

    /**
     * The row's tag must be its AppInfo, and the row must hold a CheckBox with id mark. A tapped
     * app is removed from the selection if present and added otherwise, and the checkbox is set to
     * match, so two taps restore the original state.
     */
    public void ItemClick(View v) {
        AppInfo item = (AppInfo) v.getTag();
        CheckBox view = (CheckBox) v.findViewById(R.id.mark);
        if (selectedComponents != null) {
            if (selectedComponents.contains(item.componentName)) {
                selectedComponents.remove(item.componentName);
                view.setChecked(false);
            } else {
                selectedComponents.add(item.componentName);
                view.setChecked(true);
            }
        }
    }

    /**
     * Passes appList through three Launcher steps in this fixed order; only the last one is given
     * groupId.
     */
    public final void applyToLauncher() {
        Launcher.prepareApps(appList);
        Launcher.filterApps(this, appList);
        Launcher.filterGroupApps(this, appList, groupId);
    }

    /**
     * Appends to appList each app whose component is selected and not already listed. For apps [A,
     * B, C], selection {A, C} and appList [A], only C is added. It returns at once when nothing is
     * selected.
     */
    public final void addSelectedApps(ArrayList apps) {
        if (selectedComponents == null || selectedComponents.size() <= 0) {
            return;
        }
        for (Iterator<AppInfo> itapps = apps.iterator(); itapps.hasNext(); ) {
            AppInfo appInfo = itapps.next();
            if (selectedComponents.contains(appInfo.componentName)) {
                boolean existed = false;
                for (Iterator<AppInfo> itlist = appList.iterator(); itlist.hasNext(); ) {
                    AppInfo nextInList = itlist.next();
                    // Components are compared by their string form, so separate ComponentName
                    // objects naming the same app match.
                    if (TextUtils.equals(nextInList.componentName + "", appInfo.componentName + "")) {
                        existed = true;
                        break;
                    }
                }

                if (!existed)
                    appList.add(appInfo);
            }
        }
    }

    public static void start(Activity activity, AppGroup appGroup) {
        Intent intent = new Intent(activity, AppsDrawerGroupSelectAppsActivity.class);
        intent.putExtra("extra_group_id", appGroup.id);
        intent.putExtra("extra_group_name", appGroup.name);
        intent.putExtra("extra_group_is_keepapps", appGroup.keepApps);

        try {
            activity.startActivityForResult(intent, 1001);
        } catch (Exception e) {
            // If the first start throws, it is retried once with FLAG_ACTIVITY_NEW_TASK; an
            // exception from the retry reaches the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 1001);
        }
    }

    /**
     * 保存分组
     */
    protected final void saveGroup() {
        try {
            if (selectedComponents == null) {
                return;
            }
            if (groupStore == null) {
                groupStore = GroupStore.getInstance(this);
            }

            // Removing the group first leaves the store holding exactly the current selection;
            // unchecked apps lose their entries.
            groupStore.removeGroup(groupId);
            GroupStore store = groupStore;
            String g_id = groupId;
            ArrayList<ComponentName> apps = selectedComponents;
            {
                for (Iterator<ComponentName> iterator = apps.iterator(); iterator.hasNext(); ) {
                    ComponentName cn = iterator.next();
                    // Each entry pairs groupId with the component's flattenToShortString form.
                    GroupEntry entry = new GroupEntry(g_id, cn.flattenToShortString());
                    store.addEntry(entry);
                }
            }

            StringBuffer strBuf = new StringBuffer();
            // Builds the record id;name;state;keepApps; and strips ';' from the name, since ';'
            // separates fields. State is 0 for an empty selection and 1 otherwise. Group g1 named
            // Games with three apps and keep-apps checked gives g1;Games;1;1;.
            strBuf.append(groupId).append(";")
                    .append(nameEdit.getText().toString().replace(";", "")).append(";")
                    .append(selectedComponents.size() == 0 ? 0 : 1).append(";")
                    .append(keepAppsCheck.isChecked() ? 1 : 0).append(";");

            StringBuffer srcBuf = new StringBuffer();
            String string = SettingsPreferences.getDrawerGroupsEnable(this);
            String[] groupIds = string.split(";");
            // Stepping by four, the record whose id equals groupId is replaced and every other
            // record is copied unchanged. If no record has this id, the group's record is not
            // written.
            for (int i = 0; i < groupIds.length; i = i + 4) {
                if (TextUtils.equals(groupIds[i], groupId)) {
                    srcBuf.append(strBuf.toString());
                } else {
                    srcBuf.append(groupIds[i]).append(";")
                            .append(groupIds[i + 1]).append(";")
                            .append(groupIds[i + 2]).append(";")
                            .append(groupIds[i + 3]).append(";");
                }
            }

            SettingsPreferences.setDrawerGroupsEnable(this, srcBuf.toString());
            this.setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            // Any exception, such as a stored string whose field count isn't a multiple of four,
            // is printed and RESULT_OK is not set. GroupStore changes made before the failure are
            // not undone here.
            e.printStackTrace();
        }
    }
}
