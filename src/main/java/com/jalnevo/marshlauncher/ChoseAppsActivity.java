/*
 * Shows a checkable, label-sorted list of launchable apps and returns the ticked ones to the
 * caller. Each static start method builds an intent through open, which stores the title, the
 * preselected "a;b;" string, the excluded packages and a result type as extras. onCreate reads
 * those extras, fills components and the list rows in the same order, and ticks the preselected
 * rows. finishWithResult reads the checked row positions back through components and encodes the
 * result according to the stored result type, so components and the list positions must stay
 * aligned.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user tick installed apps and returns them under "intent_key_apps". What is returned
 * depends on how the screen was started: package names, a "component;component;" string or a
 * list of ComponentNames (see each start method).
 */
public class ChoseAppsActivity extends Activity {
    /**
     * Result encodings carried in "extra_result_type"; any value other than 1 or 2 falls through
     * to the package-name list in finishWithResult.
     */
    static final int RESULT_PACKAGES = 0;
    static final int RESULT_COMPONENT_STRING = 1;
    static final int RESULT_COMPONENTS = 2;

    private ListView listView;
    /**
     * Holds one entry per list row, in row order, so that row i and components.get(i) are the same
     * app.
     */
    private final ArrayList<ComponentName> components = new ArrayList<ComponentName>();
    private int resultType;

    /** Hidden apps: preselects the packages of "pkg;pkg;" and returns package names (request 33). */
    public static void start(Activity activity, String selectedPackages, String title) {
        // The request code is fixed at 33 here, unlike the other start methods, which take it from
        // the caller.
        open(activity, selectedPackages, null, title, RESULT_PACKAGES, 33);
    }

    /** Folder apps: returns the chosen apps as ComponentNames. */
    public static void start(Activity activity, ArrayList selected, String excluded, String title, int requestCode) {
        open(activity, join(selected), excluded, title, RESULT_COMPONENTS, requestCode);
    }

    /** Returns the choice as a "component;component;" string. */
    public static void start(Activity activity, ArrayList selected, String title, int requestCode) {
        open(activity, join(selected), null, title, RESULT_COMPONENT_STRING, requestCode);
    }

    /** Returns the choice as a "component;component;" string; items is in the same form. */
    public static void startChooser(Activity activity, String items, String title, int requestCode) {
        open(activity, items, null, title, RESULT_COMPONENT_STRING, requestCode);
    }

    /**
     * Preselects the components of "component;component;", leaves out the packages of excluded
     * and returns the choice in the same string form.
     */
    public static void startForRequest(Activity activity, String selectedComponents, String excluded,
            String title, int requestCode) {
        open(activity, selectedComponents, excluded, title, RESULT_COMPONENT_STRING, requestCode);
    }

    /** Returns the choice as a "component;component;" string. */
    public static void startForResult(Activity activity, ArrayList selected, String excluded, String title,
            int requestCode) {
        open(activity, join(selected), excluded, title, RESULT_COMPONENT_STRING, requestCode);
    }

    /** Preselects the given packages and returns the chosen apps as ComponentNames. */
    public static void startForResult(Activity activity, ArrayList<String> selectedPackages, String title,
            int requestCode) {
        open(activity, join(selectedPackages), null, title, RESULT_COMPONENTS, requestCode);
    }

    /** Package names, flattened components or ComponentNames to "a;b;". */
    private static String join(ArrayList selected) {
        // Builds the "a;b;" form that containsEntry parses. For example, [pkgA,
        // ComponentName(com.b, com.b.Main)] becomes "pkgA;com.b/com.b.Main;", and a null list adds
        // no entries.
        StringBuilder sb = new StringBuilder();
        if (selected != null) {
            for (Object item : selected) {
                sb.append(item instanceof ComponentName ? ((ComponentName) item).flattenToString()
                        : String.valueOf(item)).append(";");
            }
        }
        return sb.toString();
    }

    private static void open(Activity activity, String selected, String excluded, String title,
            int resultType, int requestCode) {
        // Every start method ends here, so these five extras are the whole contract with onCreate.
        // A null excluded is stored as null and skips the exclusion check.
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_selected", selected);
        intent.putExtra("extra_excluded", excluded);
        intent.putExtra("extra_result_type", resultType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_title");
        if (title != null) {
            setTitle(title);
        }
        // Without the extra, the result defaults to package names.
        resultType = intent.getIntExtra("extra_result_type", RESULT_PACKAGES);
        String selected = intent.getStringExtra("extra_selected");
        String excluded = intent.getStringExtra("extra_excluded");

        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns one entry per launcher activity, so a package with two launcher activities gets
        // two rows.
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        // Sorting happens before components is filled, so the component order matches the visible
        // label order.
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<String> labels = new ArrayList<String>();
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            // Exclusion compares package names only, so every launcher activity of an excluded
            // package is dropped.
            if (excluded != null && containsEntry(excluded, pkg)) {
                continue;
            }
            components.add(new ComponentName(pkg, info.activityInfo.name));
            labels.add(String.valueOf(info.loadLabel(pm)));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, labels));
        // A height of 0 with weight 1 makes the list take all the height left over after the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText(R.string.confirm);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (selected != null) {
            // An app counts as selected when the list names its component or its package.
            for (int i = 0; i < components.size(); i++) {
                ComponentName component = components.get(i);
                // Because the package name also matches, one selected package ticks every row of
                // that package.
                listView.setItemChecked(i, containsEntry(selected, component.flattenToString())
                        || containsEntry(selected, component.getPackageName()));
            }
        }
    }

    /** Whether the "a;b;" list holds entry. */
    private static boolean containsEntry(String list, String entry) {
        // Matching is exact on each piece: "a;b;" splits into "a" and "b", so the entry "a"
        // matches, but "a.b" or "a " does not.
        for (String part : list.split(";")) {
            if (part.equals(entry)) {
                return true;
            }
        }
        return false;
    }

    final void finishWithResult() {
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        // Checked positions are mapped back through components, which relies on the row order
        // built in onCreate.
        for (int i = 0; i < components.size(); i++) {
            if (listView.isItemChecked(i)) {
                chosen.add(components.get(i));
            }
        }
        Intent data = new Intent();
        if (resultType == RESULT_COMPONENTS) {
            // ComponentName is Parcelable, so the list goes into the intent as it is.
            data.putParcelableArrayListExtra("intent_key_apps", chosen);
        } else if (resultType == RESULT_COMPONENT_STRING) {
            StringBuilder sb = new StringBuilder();
            for (ComponentName component : chosen) {
                sb.append(component.flattenToString()).append(";");
            }
            data.putExtra("intent_key_apps", sb.toString());
        } else {
            ArrayList<String> packages = new ArrayList<String>();
            for (ComponentName component : chosen) {
                // Duplicates are skipped because two checked rows from the same package would
                // otherwise add its name twice.
                if (!packages.contains(component.getPackageName())) {
                    packages.add(component.getPackageName());
                }
            }
            data.putStringArrayListExtra("intent_key_apps", packages);
        }
        // Only the confirm button reaches this call. Leaving the screen any other way returns the
        // Activity default of RESULT_CANCELED with no data.
        setResult(RESULT_OK, data);
        finish();
    }
}
