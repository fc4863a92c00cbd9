package com.jalnevo.marshlauncher.hide;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one launchable app for a preference key (a sidebar tile or an unread-count badge). The
 * choice is stored under the key as "package;activity", the form the tiles split on ';'. The
 * current value is shown checked.
 */
public class ChoseNotificationAppActivity extends ListActivity {
    private static final String EXTRA_CURRENT = "intent_key_current";
    private static final String EXTRA_KEY = "intent_key_pref";

    /**
     * Parallel to the adapter's labels: a list position indexes both, so the two are filled in the
     * same loop and never reordered apart.
     */
    private final List<String> values = new ArrayList<String>();

    /** Request code of the picker for an unread count's app (the launcher's settings). */
    public static final int REQUEST_COUNT_APP = 69;

    public static void start(Context context, String current, String key) {
        // Without a request code, the unread-count picker's code is used.
        start(context, current, key, REQUEST_COUNT_APP);
    }

    /** Opens the picker; from an Activity it is started for the given request code. */
    public static void start(Context context, String current, String key, int requestCode) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putExtra(EXTRA_KEY, key);
        // Only an Activity can receive the result (the preference key). Any other context needs
        // FLAG_ACTIVITY_NEW_TASK and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        // Sorting happens before the labels and values are built, so both follow the displayed
        // order.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo info : apps) {
            labels.add(info.loadLabel(pm));
            values.add(info.activityInfo.packageName + ";" + info.activityInfo.name);
        }
        setListAdapter(new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_list_item_single_choice, labels));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null current value, or an app that is no longer launchable, gives -1 and leaves
        // nothing checked.
        int checked = values.indexOf(getIntent().getStringExtra(EXTRA_CURRENT));
        if (checked >= 0) {
            getListView().setItemChecked(checked, true);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // commit writes synchronously, so the value is stored before the caller handles the
        // result.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(getIntent().getStringExtra(EXTRA_KEY), values.get(position)).commit();
        // The result names the preference key, so a caller with several pickers can tell which
        // setting changed.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY, getIntent().getStringExtra(EXTRA_KEY)));
        finish();
    }
}
