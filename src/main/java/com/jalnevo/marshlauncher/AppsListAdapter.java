/*
 * Feeds the app drawer's list. An optional row of suggestion slots (recentCount of them) comes
 * first, followed by the items of each non-empty section in the order the sections were added.
 * Callers fill sections with addSection or addItem and then call buildSections, which flattens
 * them into items, sections and sectionIndices for the indexer methods; an adapter position is
 * therefore a position in items plus recentCount. Slots are LinearLayout rows holding a
 * PagedViewIcon, filled from a ResolveInfo or with a placeholder. Section items become
 * PagedViewIcon or FolderIcon views whose clicks, long clicks, touches and keys go to the
 * AppsCustomizePagedView. selectSection enlarges the first item of the chosen section for a
 * moment, and ScaleViewRunnable scales it back.
 */
package com.jalnevo.marshlauncher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.list.SectionListAdapter;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.LaunchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class AppsListAdapter extends SectionListAdapter implements View.OnClickListener,
        View.OnLongClickListener, SectionSelector {
    /**
     * View types returned by getItemViewType; getViewTypeCount returns 3 to cover them.
     */
    private static final int ITEM_TYPE_ITEM = 0;
    private static final int ITEM_TYPE_FOLDER = 1;
    private static final int ITEM_TYPE_SEPARATOR = 2;

    private AppsCustomizePagedView pagedView;
    ViewGroup parent;
    Launcher launcher;
    private AppIconCache settings;
    private ArrayList items;

    /**
     * Start of each built section within items (not an adapter position). The values are
     * ascending, which the binarySearch in getSectionForPosition needs, and they run parallel to
     * sections.
     */
    private Integer[] sectionIndices;
    private String[] sections;
    /**
     * -1 when no section is highlighted.
     */
    private int selectedSection;
    /**
     * First item of selectedSection; enlargeRunnable scales up its view.
     */
    private AppEntry2 selectedItem;
    private boolean selectionMode;
    /**
     * Number of suggestion slots ahead of the sections. It stays 0, and no slots appear, until
     * setProviderItems is called.
     */
    private int recentCount;
    /**
     * ResolveInfo entries for the slots; the list may hold fewer entries than recentCount.
     */
    private ArrayList recentApps;
    private Runnable enlargeRunnable;
    private Runnable hideSelectionRunnable;

    /** The sections as they are added, each with its items; buildSections lays them out. */
    private final ArrayList<String> sectionNames = new ArrayList<String>();
    private final HashMap<String, ArrayList> sectionItems = new HashMap<String, ArrayList>();
    private int columns;
    /** The label the pinned header shows over the suggestion slots, and the slots' title. */
    private String providerHeader;
    private String providerTitle;

    /**
     * An adapter for the drawer's list; with suggestions (setProviderItems) a row's worth of slots
     * (one per column of the grid) comes before the sections.
     */
    AppsListAdapter(Launcher launcher, ViewGroup list) {
        this.launcher = launcher;
        this.parent = list;
        this.pagedView = launcher.allAppsView;
        this.items = new ArrayList();
        this.recentApps = new ArrayList();
        this.sections = new String[0];
        this.sectionIndices = new Integer[0];
        this.selectedSection = -1;
        // Looks the row up by tag when it runs, so if the row has scrolled out of the list nothing
        // is scaled.
        this.enlargeRunnable = new Runnable() {
            public void run() {
                View view = findView(selectedItem);
                if (view != null) {
                    view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(100);
                }
            }
        };
        // Scales the highlighted item back and clears the selection. selectSection reposts it on
        // each call, so it fires only 800 ms after the last call.
        this.hideSelectionRunnable = new Runnable() {
            public void run() {
                if (selectedItem != null) {
                    new ScaleViewRunnable(AppsListAdapter.this, selectedItem).run();
                }
                selectedSection = -1;
                selectedItem = null;
            }
        };
    }

    /** The visible row showing item, or null. */
    private View findView(Object item) {
        // Only rows currently attached to parent are searched, and tags are compared by identity.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (item != null && parent.getChildAt(i).getTag() == item) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * columns must be set before setProviderItems, which reads it. settings must be set before the
     * first slot row is inflated. rows is not kept.
     */
    final void setup(int columns, int rows, AppIconCache settings) {
        this.columns = columns;
        this.settings = settings;
    }

    /** Adds a section with its items; a section added again gets the new items too. */
    final void addSection(String name, ArrayList sectionItems) {
        // The first add fixes the section's place in the order. For example, adding A, then B,
        // then A again keeps the order A, B, with both batches of A in A.
        if (!this.sectionItems.containsKey(name)) {
            sectionNames.add(name);
            this.sectionItems.put(name, new ArrayList());
        }
        this.sectionItems.get(name).addAll(sectionItems);
    }

    final void addItem(String section, AppEntry2 item) {
        ArrayList one = new ArrayList();
        one.add(item);
        addSection(section, one);
    }

    /** Lays the sections out in the order they were added, leaving out empty ones. */
    final void buildSections() {
        // Example: A with 3 items, an empty B and C with 2 items give sections [A, C],
        // sectionIndices [0, 3] and 5 items. sectionItems is not cleared, so a later call lays out
        // the same sections plus anything added since.
        items.clear();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<Integer> starts = new ArrayList<Integer>();
        for (String name : sectionNames) {
            ArrayList list = sectionItems.get(name);
            if (!list.isEmpty()) {
                names.add(name);
                starts.add(items.size());
                items.addAll(list);
            }
        }
        sections = names.toArray(new String[names.size()]);
        sectionIndices = starts.toArray(new Integer[starts.size()]);
        notifyDataSetChanged();
    }

    /** The suggested apps; the slots are a row of the grid, the ones past the apps left empty. */
    final void setProviderItems(ArrayList apps) {
        // Sets one slot per grid column, at least 1. With 4 columns and no apps, slot 0 shows the
        // placeholder and slots 1 to 3 are invisible; with two apps, slots 0 and 1 show them and
        // slots 2 and 3 are invisible.
        recentApps = apps;
        recentCount = Math.max(1, columns);
    }

    /**
     * Swaps the list but keeps recentCount, so the number of slots and the section positions stay
     * the same. notifyDataSetChanged is not called here.
     */
    final void updateProviderItems(ArrayList apps) {
        recentApps = apps;
    }

    final void setProviderTitle(String title) {
        providerTitle = title;
    }

    final void setProviderHeader(String header) {
        providerHeader = header;
    }

    /** The suggestion slots above the sections (section -1) show the provider's header. */
    @Override
    public final Object getSectionLabel(int section) {
        // Uses providerHeader, or providerTitle when there is no header, only when the superclass
        // has no label and slots exist.
        Object label = super.getSectionLabel(section);
        return label != null || recentCount == 0 ? label : providerHeader != null ? providerHeader : providerTitle;
    }

    @Override
    public final int getCount() {
        return items.size() + recentCount;
    }

    @Override
    public final Object getItem(int position) {
        // Positions below recentCount are suggestion slots; every later position is shifted down
        // by recentCount into items.
        if (position < recentCount) {
            return recentCount<recentApps.size()?recentApps.get(position):null;
        } else {
            return items.get(position - recentCount);
        }
    }

    @Override
    public final long getItemId(int p1) {
        Object item = getItem(p1);
        // Slots and any item that is not an AppEntry2 all get id -1.
        return (item instanceof AppEntry2) ?
               ((AppEntry2)item).id :
               -1;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final int getItemViewType(int p1) {
        // itemType 0 maps to an item view and 2 to a folder. Any other itemType, and anything that
        // is not an AppEntry2 (null or a ResolveInfo from a slot), is typed as a separator.
        Object item = getItem(p1);
        if (item instanceof AppEntry2) {
            AppEntry2 info = (AppEntry2)item;
            if (info.itemType == 0) {
                return ITEM_TYPE_ITEM;
            } else if (info.itemType == 2) {
                return ITEM_TYPE_FOLDER;
            } else {
                return ITEM_TYPE_SEPARATOR;
            }
        } else {
            return ITEM_TYPE_SEPARATOR;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    @Override
    public final View getView(int p1, View p2, ViewGroup p3) {
        // This empty View is what separator-typed section items get back.
        View view = new View(launcher);
        boolean remeasure = false;
        int type = 1;
        if (p1 < recentCount) {
            LinearLayout rv = null;
            PagedViewIcon ic = null;
            // A recycled row has its icon made visible again, since a placeholder slot may have
            // hidden it. Only a fresh inflate sets the icon height, from the drawer icon scale
            // times settings.heightRatio.
            if (p2 != null && (p2 instanceof LinearLayout)) {
                rv = (LinearLayout)p2;
                view = rv;
                ic = (PagedViewIcon) rv.getChildAt(0);
                ic.setVisibility(View.VISIBLE);
            } else {
                rv = (LinearLayout)launcher.getLayoutInflater()
                     .inflate(R.layout.history_app, parent, false);
                view = rv;
                ic = (PagedViewIcon) rv.getChildAt(0);
                ic.setHeight((int)(SettingsPreferences.getDrawerIconScale(
                                       launcher) * settings.heightRatio));
            }
            // Slots past the end of recentApps get the placeholder.
            ResolveInfo ri = p1<recentApps.size() ? (ResolveInfo) recentApps.get(p1) : null;
            if (ri != null) {

                PackageManager pm = launcher.getPackageManager();
                String name = String.valueOf(ri.loadLabel(pm));
                Drawable drawable = ri.loadIcon(pm);
                IconUtils.resizeIcon(launcher, drawable, 2);
                ic.setText(name);
                ic.setCompoundDrawables(null, drawable, null, null);
                // onClick reads this tag to launch the app.
                ic.setTag(ri);
                ic.setOnClickListener(this);
                ic.setOnLongClickListener(this);
            } else {
                Drawable drawable = launcher.getResources().getDrawable(R.drawable.drawer_recent_app);
                IconUtils.resizeIcon(launcher, drawable, 2);
                ic.setCompoundDrawables(null, drawable, null, null);
                ic.setText("Recent app");
                ic.setOnClickListener(new RecentAppClickListener(this));
                
				//  只显示一个
				if (p1 != 0) {
					ic.setClickable(false);
					ic.setVisibility(View.INVISIBLE);
				}
            }
            type = 0;
        } else {
            AppEntry2 item = (AppEntry2) getItem(p1);
            if (item.itemType == 0) {
                boolean first = false;
                // Any convertView that is not a PagedViewIcon, such as a slot row, is replaced by
                // a fresh inflate.
                if (p2 != null && (p2 instanceof PagedViewIcon)) {
                    view = (PagedViewIcon) p2;
                } else {
                    view = launcher.getLayoutInflater().inflate(R.layout.apps_customize_application,
                                parent,
                                false);
                    first = true;
                }
                PagedViewIcon icon = (PagedViewIcon) view;

                icon.setOnClickListener(pagedView);

                // no drag while the widgets page is shown
                if (!TextUtils.equals(pagedView.currentTabTag,
                                      "NEWWIDGETS")) {
                    icon.setOnLongClickListener(pagedView);
                }
                icon.setOnTouchListener(pagedView);
                icon.setOnKeyListener(pagedView);
                // The scale is reset because a recycled view may still be enlarged from
                // selectSection.
                icon.setScaleX(1);
                icon.setScaleY(1);

                // The cast assumes that every itemType 0 entry is an AppInfo.
                icon.bindIcon((AppInfo) item, null);
                // Layout params are set only on a freshly inflated icon.
                remeasure = first;
                type = 0;
            } else if (item.itemType == 2) {
                AppEntry ae = (AppEntry) item;

                // A new FolderIcon is created on every call, so convertView is never reused for
                // folders and their params are always set.
                FolderIcon fi=(FolderIcon)(view=FolderIcon.create(launcher, parent, ae));
                FolderIcon.prepareForDrawer();
                fi.setInAppDrawer(true);


                if (!TextUtils.equals(pagedView.currentTabTag,
                                      "NEWWIDGETS")) {
                    view.setOnLongClickListener(pagedView);
                }
                view.setScaleX(1);
                view.setScaleY(1);
                view.setOnTouchListener(pagedView);
                view.setOnKeyListener(pagedView);
                ((FolderIcon) view).setNameColor(SettingsPreferences
                                                        .getDrawerIconLabelColor(launcher));
                remeasure = true;
            } else {
                type = 2;
            }
        }

        if (remeasure) {
            boolean random = selectionMode;
            // The third argument is the view type: 0 for items, and the initial 1 for folders,
            // which match ITEM_TYPE_ITEM and ITEM_TYPE_FOLDER.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                                               AbsListView.LayoutParams.WRAP_CONTENT,
                                               type);
            view.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public final Object[] getSections() {
        return sections;
    }

    @Override
    public final int getPositionForSection(int p1) {
        // Turns a section index into an adapter position by adding recentCount; a section out of
        // range yields 1.
        int ret = 1;
        if (p1 >= 0 && p1 < sectionIndices.length) {
            ret = sectionIndices[p1] + recentCount;
        }
        return ret;
    }

    @Override
    public final int getSectionForPosition(int p1) {
        int ret = -1;
        // The suggestion slots come before the items: they are in no section (-1).
        p1 -= recentCount;
        // Example: with sectionIndices [0, 3, 7] and recentCount 4, position 9 becomes 5.
        // binarySearch returns -3 (insertion point 2), so ret is 3 - 2 = 1, the section that
        // starts at 3.
        if (p1 >= 0 && p1 < items.size()) {
            //  index为正数,说明items中就是存在index
            int index = Arrays.binarySearch(sectionIndices, p1);
            //  index为负数,说明items中不存在index
            //  对index向左突分查找后的返回,即可得到index最接近那个元素
            ret = index < 0 ? (-index) - 2 : index;
        }
        return ret;
    }

    /**
     * Highlights the section holding adapter position p1. The previous section's first item is scaled
     * back after 200 ms, and enlargeRunnable runs after 100 ms.
     */
    public final void selectSection(int p1) {
        int sectionIndex = findSectionIndex(p1 - recentCount);
        // Each call pushes hideSelectionRunnable back to 800 ms from now, so the highlight lasts
        // while calls keep coming. For a position in no section, this is all that happens.
        parent.removeCallbacks(hideSelectionRunnable);
        parent.postDelayed(hideSelectionRunnable, 800);
        if (sectionIndex >= 0 && sectionIndex < sectionIndices.length) {
            // Reselecting the current section does nothing more, so its item is not enlarged
            // again.
            if (selectedSection != sectionIndex) {
                if (selectedSection >= 0) {
                    int itemindex = sectionIndices[selectedSection];
                    AppEntry2 ae = (AppEntry2) items.get(itemindex);
                    ScaleViewRunnable sr = new ScaleViewRunnable(this, ae);
                    if (parent != null) {
                        parent.postDelayed(sr, 200);
                    }
                }
                selectedSection = sectionIndex;
                int itemindex = sectionIndices[selectedSection];
                selectedItem = (AppEntry2) items.get(itemindex);
                // Any pending enlargement is cancelled, so only the newest selected item grows.
                parent.removeCallbacks(enlargeRunnable);
                parent.postDelayed(enlargeRunnable, 100);
            }
        }
    }

    /**
     * Returns the index of the section that contains the given position, or -1 if there is none.
     */
    private int findSectionIndex(int y) {
        // A linear scan; the last section runs up to items.size(). Example: with sectionIndices
        // [0, 3] and 5 items, y 4 gives 1 and y 5 gives -1.
        if (sectionIndices != null && sectionIndices.length > 0) {
            for (int i = 0; i < sectionIndices.length - 1; i++) {
                if (y >= sectionIndices[i] && y < sectionIndices[i + 1]) {
                    return i;
                }
            }
            if (y >= sectionIndices[sectionIndices.length - 1] && y < items.size()) {
                return sectionIndices.length - 1;
            }
        }
        return -1;
    }

    @Override
    public final String getSectionTitle(int position) {
        // Returns null for a position that lies in no section.
        int sectionIndex=findSectionIndex(position);
                String title= null;
                if (sectionIndex >= 0 && sectionIndex < sections.length) {
                    title=sections[sectionIndex];
            }
        return title;
    }

    @Override
    public void onClick(View view) {
        // Reached from slot icons, whose tag is a ResolveInfo. The package name is reported to
        // ActivityTracker, and then the activity is launched by package and class.
        ResolveInfo ri = (ResolveInfo) view.getTag();
        Map<String, String> params = new HashMap<String, String>();  
        params.put("type", ri.activityInfo.packageName);
        ActivityTracker.onEventWithParams(view.getContext(),
                                             "drawer_recent_app_click_app_para", params);
        if (ri != null) {
            LaunchUtils.launchActivity(launcher, ri.activityInfo.packageName,ri.activityInfo.name);
        }
    }

    @Override
    public boolean onLongClick(View p1) {
        // Returning false leaves the long click unconsumed.
        ActivityTracker.onEvent(p1.getContext(),"drawer_recent_app_long_click");
        return false;
    }
}
