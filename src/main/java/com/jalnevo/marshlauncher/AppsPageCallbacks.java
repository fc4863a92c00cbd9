/*
 * Callbacks through which an AppsLoader pushes items, icons, filters and paging state into an apps
 * page. Each small runnable in this package captures one implementation and asks the loader's
 * tryGetCallbacks for the current one. When that returns non-null it makes one or two of these
 * calls; a null result drops the update.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.sort.AppFilter;

import java.util.ArrayList;
import java.util.HashMap;

public interface AppsPageCallbacks {
	void addItems(ArrayList items);

	void bindFilter(AppFilter filter);

	void bindIcons(HashMap icons);

	void bindItems(ArrayList items);

	void bindItems(ArrayList sections, ArrayList folders, boolean showInListView);

	/**
	 * BindRangeRunnable calls this with a start index, that index plus a count, and false.
	 */
	void bindPage(ArrayList items, int columns, int rows, boolean useListView);

	void bindSections(ArrayList sections, ArrayList apps, ArrayList widgets, ArrayList shortcuts);

	void clearSelection();

	int getPageCount();

	boolean acceptApp(AppInfo2 item);

	boolean isEmpty();

	boolean isLoading();

	void onDataChanged();

	void refreshAll();

	void removeItems(ArrayList items);

	void removeWidget(LauncherAppWidgetInfo widget);

	void setAppFilter(AppFilter filter);

	void setPage(int index);

	void setScrollable(boolean flag);

	void updateItems(ArrayList items);
}
