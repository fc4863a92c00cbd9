/*
 * Runs a screen where the user drags app icons into a custom drawer order and saves that order to
 * DrawerStore. onCreate copies the model's app list into items and sorts it. When the store is
 * empty it uses the default comparator; otherwise it uses the stored order and creates rows for
 * apps the store lacks. The grid reads items through LauncherItemAdapter, and moves queue row
 * updates. Done writes the queued rows through flushPending.
 */
package com.jalnevo.draggablegridviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.DrawerItem;
import com.jalnevo.marshlauncher.data.DrawerStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {
	/**
	 * Working list of AppInfo shown by the grid; the adapter reads and reorders it directly, so
	 * its order is the on-screen order.
	 */
	ArrayList items;
	LauncherItemAdapter adapter;
	boolean firstRun = false;

	LauncherModel launcherModel;

	DrawerStore database;
	Drawable defaultIcon;
	/**
	 * Rows to add: on first run filled by assignOrder and written by flushPending; otherwise
	 * filled by StoredOrderComparator during the sort and written at once by assignOrder.
	 */
	List pendingInserts;
	List pendingDeletes;
	List pendingUpdates;

	/**
	 * Flattened component string to DrawerItem; the comparator and move handler look rows up here,
	 * so it must be filled before sorting.
	 */
	HashMap itemsByComponent;

	private DraggableGridViewPager gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LauncherSetting.setSortEditing(true);

		this.setContentView(R.layout.draggable_grid_view_pager_test);
		this.getActionBar().setTitle(R.string.sort_style_custom);

		LauncherApp app = LauncherApp.getInstance();

		launcherModel = app.getModel();

		items = (ArrayList) launcherModel.allApps.data.clone();
		Launcher.filterApps(this, items);
		Launcher.cleanAppList(items);

		pendingInserts = new ArrayList();
		pendingDeletes = new ArrayList();
		pendingUpdates = new ArrayList();
		itemsByComponent = new HashMap();

		defaultIcon = app.getIconCache().getDefaultIcon();
		database = DrawerStore.getInstance(this);

		List dbItems;
		try {
			dbItems = database.getAllItems();

			if (dbItems.size() == 0) {
				firstRun = true;

				// Initial sort for first time
				Collections.sort(items, LauncherModel.getDefaultComparator());
				assignOrder(dbItems);
			} else {
				firstRun = false;
				// Must run before the sort, since StoredOrderComparator reads itemsByComponent and
				// maxPosition to order apps and number new rows.
				indexEntries(dbItems);

				// Sort by stored order
				Collections.sort(items, new StoredOrderComparator(this));
				assignOrder(dbItems);
			}
		} catch (Exception e) {
		}

		gridView = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);

		adapter = new LauncherItemAdapter(this, this);
		gridView.setAdapter(adapter);

		gridView.setPageEventListener(new PageEventHandler(this));
		gridView.setOnItemClickListener(new ItemClickHandler(this));
		gridView.setOnItemLongClickListener(new ItemLongClickHandler(this));
		gridView.setOnItemMoveListener(new ItemMoveHandler(this));

		Button cancel = (Button) findViewById(R.id.cancel);
		Button done = (Button) findViewById(R.id.done);
		cancel.setOnClickListener(new CancelClickListener(this));
		done.setOnClickListener(new DoneClickListener(this));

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

	/**
	 * Writes queued inserts with addItem, then queued updates with updateItem, clearing each
	 * queue. On first run the queued rows are the objects the move handler edits, so their index
	 * already reflects moves.
	 */
	protected final void flushPending() {
		if (database == null) {
			database = DrawerStore.getInstance(this);
		}

		if (pendingInserts.size() > 0) {
			Iterator iterator = ((ArrayList) pendingInserts).iterator();
			DrawerItem entry;
			do {
				if (!iterator.hasNext()) {
					pendingInserts.clear();
					break;
				}

				entry = (DrawerItem) iterator.next();
				database.addItem(entry);
			} while (true);
		}

		if (pendingUpdates.size() > 0) {
			Iterator iterator1 = ((ArrayList) pendingUpdates).iterator();
			DrawerItem entry;
			do {
				if (!iterator1.hasNext()) {
					pendingUpdates.clear();
					return;
				}

				entry = (DrawerItem) iterator1.next();
				database.updateItem(entry);
			} while (true);
		}
	}

	int maxPosition = 0;
	private int maxSortOrder = 0;

	/**
	 * First run: one row per app, index equal to its sorted position, queued for Done. Otherwise
	 * the row at queue position i gets id maxSortOrder + i + 1, so with 12 and three rows the ids
	 * are 13, 14, 15; a -1 result leaves the row unmapped.
	 */
	private void assignOrder(List dbItems) {
		ArrayList allApps = items;
		int count = ((ArrayList) allApps).size();
		if (firstRun) {
			DrawerItem item;
			AppInfo launcherItem;
			for (int j = 0; j < count; j++) {
				launcherItem = (AppInfo) ((ArrayList) allApps).get(j);
				item = new DrawerItem();
				item.appName = launcherItem.title.toString();
				item.componentName = launcherItem.componentName.flattenToString();
				item.index = j;
				itemsByComponent.put(item.componentName, item);

				pendingInserts.add(item);
			}
		} else {
			dbItems.size();
			if (pendingInserts.isEmpty()) {
				return;
			}
			if (database == null) {
				database = DrawerStore.getInstance(this);
			}

			if (pendingInserts.size() > 0) {
				for (int index = 0; index < pendingInserts.size(); index++) {
					DrawerItem entry = (DrawerItem) pendingInserts.get(index);
					long result = database.insertItemWithId(entry, maxSortOrder + index + 1);

					if (result != -1)
					{
						entry.itemId = (int) result;
						itemsByComponent.put(entry.componentName, entry);
					}
				}
				pendingInserts.clear();
				return;
			}
		}
	}

	/**
	 * Rebuilds itemsByComponent and raises maxPosition and maxSortOrder to the largest index and
	 * itemId; indexes 0 to 9 with ids up to 12 leave 9 and 12.
	 */
	private void indexEntries(List entries) {
		itemsByComponent.clear();
		Iterator i = entries.iterator();
		do {
			if (!i.hasNext()) {
				break;
			}

			DrawerItem item = (DrawerItem) i.next();
			itemsByComponent.put(item.componentName, item);
			int order = item.index;
			maxPosition = order > maxPosition ? order : maxPosition;

			int id = item.itemId;
			maxSortOrder = id > maxSortOrder ? id : maxSortOrder;
		} while (true);
	}

	@Override
	protected void onDestroy() {
		itemsByComponent.clear();
		pendingInserts.clear();
		pendingUpdates.clear();
		pendingDeletes.clear();
		LauncherSetting.setSortEditing(false);

		super.onDestroy();
	}

	public static void start(Context context) {
		final Intent intent = new Intent(context, DraggableGridViewPagerTestActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The context is cast to Activity, so it must be one; Done returns RESULT_OK to it.
	 */
	public static void startForResult(Context context) {
		final Intent intent = new Intent(context, DraggableGridViewPagerTestActivity.class);
		((Activity) context).startActivityForResult(intent, 301);
	}

}
