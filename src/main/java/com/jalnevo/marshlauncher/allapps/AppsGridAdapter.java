/*
 * Each view holder is one horizontal LinearLayout: child 0 is the section label, made once in
 * onCreateViewHolder, and every bind drops the old cells and adds a fresh set of cells. The
 * adapter holds no copy of the rows. It reads apps.rows on every count and bind, so
 * AppsList.refreshRows must finish before the notify that it sends. The column count comes from
 * setColumnCount, and the row height comes from the AllAppsRecyclerView parent when the holder is
 * created.
 */
package com.jalnevo.marshlauncher.allapps;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cr;
import android.support.v7.widget.ct;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.AppEntry;
import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.BubbleTextView;
import com.jalnevo.marshlauncher.FolderIcon;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;

/**
 * Shows the rows of an AppsList: each row the name of the section that starts in it, in the
 * grid's start margin, then its apps and folders, one per column. A tap on an app or a folder goes
 * to the given click listeners, a long press on an app to the app long-press listener. With no
 * rows yet, one row shows the loading message.
 */
public final class AppsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Launcher launcher;
    private final AppsList apps;
    private final View.OnClickListener iconClickListener;
    private final View.OnClickListener folderClickListener;
    private final View.OnLongClickListener iconLongClickListener;
    private final View.OnLongClickListener folderLongClickListener;
    private final int sectionMargin;
    private String loadingMessage;
    private int columns = 4;

    public AppsGridAdapter(Launcher launcher, AppsList apps, View.OnClickListener iconClickListener,
            View.OnClickListener folderClickListener, View.OnLongClickListener iconLongClickListener,
            View.OnLongClickListener folderLongClickListener) {
        this.launcher = launcher;
        this.apps = apps;
        this.iconClickListener = iconClickListener;
        this.folderClickListener = folderClickListener;
        this.iconLongClickListener = iconLongClickListener;
        this.folderLongClickListener = folderLongClickListener;
        // Read once. It sets the label width on each normal bind, so the icon cells of every row
        // start at the same x.
        sectionMargin = launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin);
    }

    public void setLoadingMessage(String message) {
        loadingMessage = message;
    }

    public void setColumnCount(int columns) {
        // Clamped to 1, so 0 or a negative count still gives one cell per row. The notify rebinds
        // every shown row with the new number of cells.
        this.columns = Math.max(1, columns);
        notifyDataSetChanged();
    }

    /** The list runs no item animations. */
    public ct getItemAnimator() {
        return null;
    }

    /** The section names are drawn in the rows themselves: no decoration. */
    public cr getSectionDecoration() {
        return null;
    }

    @Override
    public int getItemCount() {
        // Never 0: with no rows there is still position 0, and onBindViewHolder shows the loading
        // message there.
        return Math.max(1, apps.rows.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(launcher);
        // Fixed when the holder is made. Binding never resets it, so a holder keeps the rowHeight
        // it was created with. A rowHeight of 0, or a parent of another class, gives WRAP_CONTENT.
        int height = parent instanceof AllAppsRecyclerView ? ((AllAppsRecyclerView) parent).rowHeight : 0;
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView section = new TextView(launcher);
        section.setGravity(Gravity.CENTER_HORIZONTAL);
        section.setTextColor(0xFFFFFFFF);
        section.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // onBindViewHolder finds the label as child 0, so it must stay the first child added.
        row.addView(section, new LinearLayout.LayoutParams(sectionMargin, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView section = (TextView) row.getChildAt(0);
        // Holders are reused, so the cells of the last bind are removed here. Without this, cells
        // would pile up at each bind.
        row.removeViews(1, row.getChildCount() - 1);
        if (apps.rows.isEmpty()) {
            // The loading label spans the whole row instead of the start margin.
            section.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            section.setText(loadingMessage);
            return;
        }
        ArrayList<AppsList.Item> items = apps.rows.get(position);
        // Puts the margin width back, because a holder that last showed the loading message still
        // has MATCH_PARENT.
        section.getLayoutParams().width = sectionMargin;
        // Only a row whose first item starts its section shows the name. A row that continues a
        // section gets an empty label, so its label column stays blank but keeps its width.
        section.setText(items.get(0).first ? items.get(0).section : "");
        // Always makes `columns` cells, each of width 0 and weight 1, so the cells share the row
        // evenly. A row of 2 items with 4 columns gets 2 empty cells, and its icons line up with
        // the cells of full rows.
        for (int i = 0; i < columns; i++) {
            FrameLayout cell = new FrameLayout(launcher);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i >= items.size()) {
                continue;
            }
            Object info = items.get(i).info;
            View icon;
            // Only AppEntry infos become folder icons. Any other info is cast to AppInfo.
            if (info instanceof AppEntry) {
                icon = FolderIcon.create(launcher, cell, (AppEntry) info);
                icon.setOnClickListener(folderClickListener);
                icon.setOnLongClickListener(folderLongClickListener);
            } else {
                BubbleTextView app = BubbleTextView.createDrawerIcon(launcher, (AppInfo) info, "APPS");
                app.setOnClickListener(iconClickListener);
                app.setOnLongClickListener(iconLongClickListener);
                icon = app;
            }
            cell.addView(icon);
        }
    }
}
