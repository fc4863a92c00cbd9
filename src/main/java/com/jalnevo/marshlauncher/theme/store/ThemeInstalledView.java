package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.d.CustomAlertDialog;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.theme.ColorThemeConfigActivity;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of the launcher themes to apply: the launcher's own three, then the installed theme apps
 * (those that answer the theme action that the settings' theme list uses). The applied one
 * (category) shows the apply badge.
 */
public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
    /** The launcher's own themes; the second is the default one, the third the colour theme. */
    private static final String[] BUILT_IN = {"native", "com.jalnevo.androidL", "color"};
    /**
     * Same order as BUILT_IN: name i is shown for package i.
     */
    private static final int[] BUILT_IN_NAMES = {R.string.theme_native_name, R.string.theme_android_l_name,
            R.string.theme_color_name};

    Context context;
    List themes = new ArrayList();
    /** Each theme's list position, by package name. */
    HashMap positionByName = new HashMap();
    String currentPackage;
    /** An apply waits for its theme (ThemeApplyRunnable). */
    boolean pending;
    final Handler handler = new ThemeInstalledHandler(this);
    private final GridView gridView;
    private ThemeListAdapter adapter;

    public ThemeInstalledView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected final void onShow() {
        super.onShow();
        // Themes are read once, on the first show. Later changes come through refresh.
        if (adapter == null) {
            reloadThemes();
            adapter = new ThemeListAdapter(context, themes);
            gridView.setAdapter(adapter);
        }
    }

    private void reloadThemes() {
        currentPackage = SettingsPreferences.getThemePackageName(context);
        // Both are rebuilt together so positionByName always matches indices in themes.
        themes.clear();
        positionByName.clear();
        for (int i = 0; i < BUILT_IN.length; i++) {
            add(BUILT_IN[i], context.getString(BUILT_IN_NAMES[i]));
        }
        PackageManager pm = context.getPackageManager();
        // Each resolving activity is one result. A package with several such activities, or one
        // whose name is a built-in one, is added only once.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0)) {
            if (!positionByName.containsKey(info.activityInfo.packageName)) {
                add(info.activityInfo.packageName, info.loadLabel(pm).toString());
            }
        }
    }

    private void add(String packageName, String name) {
        ThemeInfo theme = new ThemeInfo();
        theme.packageName = packageName;
        theme.themeName = name;
        // Only the theme matching the stored package gets the badge; none does when nothing
        // matches.
        theme.category = TextUtils.equals(packageName, currentPackage);
        positionByName.put(packageName, themes.size());
        themes.add(theme);
    }

    /** A theme app that is not (yet) installed cannot be applied; the launcher's own always can. */
    final boolean isThemeBusy(String packageName) {
        return !Arrays.asList(BUILT_IN).contains(packageName) && !PackageUtils.isPackageInstalled(context, packageName);
    }

    final void applyThemeAt(int position) {
        // The apply is posted and runs after this click returns; the colour screen starts at once.
        handler.post(new ThemeApplyRunnable(this, position));
        // The colour theme is set on its own screen.
        if (BUILT_IN[2].equals(((ThemeInfo) themes.get(position)).packageName)) {
            context.startActivity(new Intent(context, ColorThemeConfigActivity.class));
        }
    }

    static void refreshList(ThemeInstalledView view) {
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }

    /** Apply, and for a theme app also share, rate and uninstall (ThemeInstalledItemClickListener). */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ThemeInfo theme = (ThemeInfo) themes.get(position);
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        List actions = new ArrayList();
        actions.add(context.getString(R.string.theme_apply));
        // Positions below BUILT_IN.length are the launcher's own themes, which offer only apply.
        if (position >= BUILT_IN.length) {
            actions.add(context.getString(R.string.theme_share));
            actions.add(context.getString(R.string.theme_rate));
            actions.add(context.getString(R.string.theme_uninstall));
        }
        ListView list = new ListView(context);
        list.setAdapter(new StringListAdapter(context, actions));
        list.setOnItemClickListener(new ThemeInstalledItemClickListener(this, position, theme.themeName, theme.packageName, dialog));
        dialog.setCustomView(list);
        dialog.show();
    }

    @Override
    protected final void onRelease() {
        super.onRelease();
        // Drops posted applies so none runs after release.
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public final void refresh() {
        // Rebuilds the list and positions, then redraws the grid if it has been shown.
        reloadThemes();
        refreshList(this);
    }
}
