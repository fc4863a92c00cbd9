package com.jalnevo.marshlauncher.allapps;

import com.jalnevo.marshlauncher.AppDataProvider;
import com.jalnevo.marshlauncher.AppEntry2;
import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.util.TitleIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-apps page's list (AllAppsPage): the drawer folders and apps it is given, in that order,
 * in sections by the first letter of their titles, laid out in rows of the grid's columns. With
 * a data provider, a row of its suggestions comes first. The grid adapter shows the rows.
 */
public final class AppsList {
    /** Item types: an app, a suggested app, a drawer folder. */
    public static final int TYPE_APP = 1;
    public static final int TYPE_SUGGESTION = 2;
    public static final int TYPE_FOLDER = 4;

    /** One cell of the grid: its type, the app or folder it shows and its section. */
    public static final class Item {
        public final int type;
        public final Object info;
        public final String section;
        /** The first item of its section. */
        boolean first;

        Item(int type, Object info, String section) {
            this.type = type;
            this.info = info;
            this.section = section;
        }
    }

    final ArrayList<ArrayList<Item>> rows = new ArrayList<ArrayList<Item>>();
    private final Launcher launcher;
    private final ArrayList<Object> apps = new ArrayList<Object>();
    private AppsGridAdapter adapter;
    private AppDataProvider pageData;
    private AppFilter rowPolicy;
    private int columns = 4;

    public AppsList(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setAdapter(AppsGridAdapter adapter) {
        this.adapter = adapter;
    }

    /** The folders (AppEntry) and apps (AppInfo) to show, in order. */
    public void setApps(List<Object> items) {
        apps.clear();
        apps.addAll(items);
    }

    public void setPageData(AppDataProvider pageData) {
        this.pageData = pageData;
    }

    /**
     * The rows are rebuilt at once. A column count below one becomes one.
     */
    public void setGrid(int columns, int rows, AppFilter rowPolicy) {
        this.columns = Math.max(1, columns);
        this.rowPolicy = rowPolicy;
        refreshRows();
    }

    /** Sections the items, then lays the sections out in rows. */
    public void refreshRows() {
        ArrayList<AppEntry> sections = new ArrayList<AppEntry>();
        ArrayList<Item> items = new ArrayList<Item>();
        // Suggestions are chosen among the apps only, with folders left out. They form their own
        // section ahead of the others.
        if (pageData != null) {
            ArrayList appInfos = new ArrayList();
            for (Object o : apps) {
                if (o instanceof AppInfo) {
                    appInfos.add(o);
                }
            }
            pageData.setApps(appInfos);
            for (Object o : pageData.filterApps(appInfos, launcher)) {
                add(sections, items, new Item(TYPE_SUGGESTION, o, ""));
            }
        }
        TitleIndexer indexer = new TitleIndexer();
        for (Object o : apps) {
            // Every item must be an AppEntry2 so its title can be read. A single indexer names the
            // sections of all titles.
            CharSequence title = ((AppEntry2) o).title;
            add(sections, items, new Item(o instanceof AppInfo ? TYPE_APP : TYPE_FOLDER, o, indexer.getSection(title)));
        }
        rows.clear();
        ArrayList<Item> row = null;
        AppEntry rowSection = null;
        int merges = 0;
        int next = 0;
        for (AppEntry section : sections) {
            // A new section goes on in the current row only while that row has room and the policy
            // accepts it. Without a policy, every section starts a row. rowSection stays the row's
            // first section, and merges counts the sections joined since then.
            if (row != null && row.size() < columns && rowPolicy != null
                    && rowPolicy.accept(rowSection, section, row.size(), columns, merges)) {
                merges++;
            } else {
                row = null;
                rowSection = section;
                merges = 0;
            }
            // Items are taken in the order they were added, so next walks them in step with the
            // section counts. A long section spills into new rows: 9 items at 4 columns fill rows
            // of 4, 4 and 1.
            for (int i = 0; i < section.count; i++) {
                if (row == null || row.size() == columns) {
                    row = new ArrayList<Item>();
                    rows.add(row);
                }
                row.add(items.get(next++));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The row that holds the n-th app (folders and suggestions not counted), or -1. */
    int getRowOfApp(int n) {
        int seen = 0;
        for (int r = 0; r < rows.size(); r++) {
            for (Item item : rows.get(r)) {
                // seen counts only TYPE_APP items, so n is the app's place among apps, not among
                // cells.
                if (item.type == TYPE_APP && seen++ == n) {
                    return r;
                }
            }
        }
        return -1;
    }

    /** Adds the item to the items and to the last section, or to a new one when its section differs. */
    private void add(ArrayList<AppEntry> sections, ArrayList<Item> items, Item item) {
        items.add(item);
        AppEntry last = sections.isEmpty() ? null : sections.get(sections.size() - 1);
        // A new section starts when the item's kind (suggestion or not) or its section name
        // differs from the last. The same name appearing again further on makes a second section.
        if (last == null || last.info.type == TYPE_SUGGESTION != (item.type == TYPE_SUGGESTION)
                || !last.name.equals(item.section)) {
            // The section's first item is marked first, and the adapter shows the section name in
            // that item's row.
            item.first = true;
            last = new AppEntry(item.section, item);
            sections.add(last);
        }
        last.count++;
    }
}
