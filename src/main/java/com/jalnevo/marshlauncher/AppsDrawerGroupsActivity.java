/*
 * Lists the app drawer groups: a built-in all-apps entry first, then the groups parsed from the
 * drawer-groups preference string at four fields per group. Tapping an editable group opens
 * AppsDrawerGroupSelectAppsActivity with request code 1001. A RESULT_OK reply reloads the list and
 * refreshes the adapter. saveGroups writes the editable groups back in the same format.
 * showToggleDialog asks for confirmation before a group's state changes.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.j;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 程序分组首页
 */
public class AppsDrawerGroupsActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * AppGroup list. onItemClick indexes it by list position, so rows must appear in this order.
     */
    ArrayList groups;
    private GroupTabAdapter groupAdapter;
    protected LayoutInflater layoutInflater;

    //@formatter:off
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        layoutInflater = (LayoutInflater) (this.getSystemService("layout_inflater"));

        View contentView = inflater.inflate(R.layout.activity_drawer_groups, null);
        ListView listView = (ListView) contentView.findViewById(R.id.groups_list);
        // Groups are loaded before the adapter is created and attached.
        loadGroups();

        groupAdapter = new GroupTabAdapter(this, this);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(this);

        setContentView(contentView);
        this.setTitle(R.string.drawer_groups);
    }
    //@formatter:on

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

    /**
     * 加载Groups
     */
    private void loadGroups() {
        // Reuses the same list object, clearing it, rather than replacing it.
        if (groups == null) {
            groups = new ArrayList<AppGroup>();
        } else {
            groups.clear();
        }

        // Built-in entry with id APPS, state 1 and keepApps 1. Because editable is false,
        // saveGroups never writes it and a tap on it shows a toast.
        AppGroup group = new AppGroup("APPS", this.getString(R.string.all_apps_button_label), 1, 1, false);
        groups.add(group);

        String string = SettingsPreferences.getDrawerGroupsEnable(this);
        if (string == null || string.isEmpty()) {
            return;
        }

        String[] groupIds = string.split(";");
        // A field count that isn't a multiple of four discards the whole string, leaving only the
        // built-in entry. split drops trailing empty strings, so g1;Work;1;0; yields exactly four
        // fields.
        if (groupIds.length % 4 != 0) {
            return;
        }

        for (int i = 0; i < groupIds.length; i = i + 4) {
            try {
                // A record with any empty field is skipped: g1;;1;1; splits into g1, an empty
                // name, 1 and 1, and adds nothing.
                if (groupIds[i] == null || groupIds[i].isEmpty()) {
                    continue;
                }

                if (groupIds[i + 1] == null || groupIds[i + 1].isEmpty()) {
                    continue;
                }

                if (groupIds[i + 2] == null || groupIds[i + 2].isEmpty()) {
                    continue;
                }

                if (groupIds[i + 3] == null || groupIds[i + 3].isEmpty()) {
                    continue;
                }

                // A non-numeric state or keepApps throws NumberFormatException, which skips only
                // that record.
                AppGroup createGroup = new AppGroup(groupIds[i], groupIds[i + 1],
                        Integer.parseInt(groupIds[i + 2]),
                        Integer.parseInt(groupIds[i + 3]), true);
                groups.add(createGroup);
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置AppGroup是否可用
     */
    public final void showToggleDialog(Context context, AppGroup group, ImageView switchButton) {
        int title;
        int conent;
        // State 1 gets the hide title and content; any other state gets the show ones.
        if (group.state == 1) {
            title = R.string.drawer_groups_hide_title;
            conent = R.string.drawer_groups_hide_content;
        } else {
            title = R.string.drawer_groups_show_title;
            conent = R.string.drawer_groups_show_content;
        }

        // The answer is handled by GroupSelectCallback, which receives this activity, the switch
        // image, the group and the context.
        j dialogBuiler = new j(context)
                .a(title)
                .b(conent)
                .d(R.string.cancel)
                .c(R.string.confirm)
                .a(new GroupSelectCallback(this, switchButton, group, context));
        dialogBuiler.g();
    }

    /**
     * 保存AppGroup
     */
    protected final void saveGroups(Context context) {
        // An empty list writes nothing. Only editable groups are written, so the built-in entry
        // never reaches the preference.
        if (groups == null || groups.size() == 0) {
            return;
        }

        StringBuffer strBuf = new StringBuffer();
        for (Iterator<AppGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
            AppGroup group = iterator.next();
            if (group.editable) {
                strBuf.append(group.id).append(";")
                        .append(group.name).append(";")
                        .append(group.state).append(";")
                        .append(group.keepApps).append(";");
            }
        }

        SettingsPreferences.setDrawerGroupsEnable(context, strBuf.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> views, View view, int pos, long index) {
        AppGroup group = (AppGroup) groups.get(pos);
        if (!group.editable) {
            Toast.makeText(this, R.string.drawer_groups_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        AppsDrawerGroupSelectAppsActivity.start(this, group);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request 1001 reloads; a cancelled edit leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (groupAdapter != null) {
                        loadGroups();
                        groupAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public static void openGroups(Context packageContext) {
        Intent intent = new Intent(packageContext, AppsDrawerGroupsActivity.class);
        try {
            packageContext.startActivity(intent);
        } catch (Exception e) {
            // If starting throws, for example from a context that isn't an activity, it is retried
            // once with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            packageContext.startActivity(intent);
        }
    }
}
