/*
 * Feeds a RecyclerView with one row per widget section from the model. Each row holds a section
 * header and a horizontal list of cells, one per widget provider or shortcut activity in that
 * section. Rows are inflated once and reused, so binding first grows the cell list when a section
 * has more items than the row has cells, or hides the extra cells when it has fewer. It then fills
 * and shows the first cells in order. The model must be set through setDataSource before rows are
 * needed; until then the adapter reports zero rows.
 */
package com.jalnevo.marshlauncher.widget;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.AppIconCache;
import com.jalnevo.marshlauncher.BubbleTextView;
import com.jalnevo.marshlauncher.IconUtils;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherAppWidgetProviderInfo;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.WidgetInfoCache;
import com.jalnevo.marshlauncher.model.WidgetSection;
import com.jalnevo.marshlauncher.model.WidgetsModel;

import java.util.List;

public final class WidgetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	/**
	 * Start padding in pixels for every row's cell list. It stays 0 except on tablets, where the
	 * constructor converts 56dp for the current display.
	 */
	private int cellPadding = 0;
	private WidgetsModel dataSource;
	private WidgetInfoCache widgetInfoCache;
	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;
	private Launcher launcher;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewGroup rowView = (ViewGroup) this.inflater.inflate(R.layout.widgets_list_row_view, parent, false);
		LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.widgets_cell_list);
		// setPaddingRelative exists from API 17, where the start side follows layout direction;
		// older releases fall back to plain left padding.
		if (Build.VERSION.SDK_INT >= 17) {
			layout.setPaddingRelative(this.cellPadding, 0, 1, 0);
		} else {
			layout.setPadding(this.cellPadding, 0, 1, 0);
		}

		return new WidgetRowHolder(rowView);
	}

	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder) {
		// Clears every cell in the row, hidden ones included, before the row is reused for another
		// section.
		ViewGroup gr = (ViewGroup) ((WidgetRowHolder) holder).rowView.findViewById(R.id.widgets_cell_list);

		for (int j = 0; j < gr.getChildCount(); j++) {
			((WidgetCell) gr.getChildAt(j)).clear();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder row, int position) {
		WidgetRowHolder holder2 = (WidgetRowHolder) row;
		List items = this.dataSource.getWidgets(position);
		ViewGroup cellGroup = (ViewGroup) holder2.rowView.findViewById(R.id.widgets_cell_list);
		// Difference between needed and existing cells. For example, 7 items in a row that already
		// has 4 cells adds 3 cells, while 2 items gives -2 and hides cells 2 and 3.
		int i = items.size() - cellGroup.getChildCount();
		int j;
		if (i > 0) {
			for (j = 0; j < i; j++) {
				WidgetCell cell = (WidgetCell) this.inflater.inflate(R.layout.widget_cell, cellGroup, false);
				cell.setOnClickListener(this.clickListener);
				cell.setOnLongClickListener(this.longClickListener);
				ViewGroup.LayoutParams params = cell.getLayoutParams();
				params.height = cell.cellSize;
				params.width = cell.cellSize;
				cell.setLayoutParams(params);
				cellGroup.addView(cell);
			}
		} else if (i < 0) {
			int cInd;
			for (cInd = items.size(); cInd < cellGroup.getChildCount(); cInd++) {
				// 8 is View.GONE, so hidden cells take no space; a later bind makes a cell visible
				// again (0) only when it fills it.
				cellGroup.getChildAt(cInd).setVisibility(8);
			}
		}

		WidgetSection m = this.dataSource.getSection(position);
		((BubbleTextView) holder2.rowView.findViewById(R.id.section)).applyFromSection(m);
		// The cache is fetched lazily from the application. If it is still null, no cell is
		// filled, although the section header has already been applied.
		if (this.widgetInfoCache == null) {
			this.widgetInfoCache = LauncherApp.getInstance().getWidgetInfoCache();
		}

		if (this.widgetInfoCache != null) {
			for (j = 0; j < items.size(); j++) {
				WidgetCell cell2 = (WidgetCell) cellGroup.getChildAt(j);
				// An item that is neither provider info nor ResolveInfo keeps the cell's previous
				// tag and content, but the cell is still made visible.
				if (items.get(j) instanceof LauncherAppWidgetProviderInfo) {
					LauncherAppWidgetProviderInfo info = (LauncherAppWidgetProviderInfo) items.get(j);
					cell2.setTag(new PendingAddWidgetInfo(this.launcher, info));
					cell2.applyFromAppWidgetProviderInfo(info, this.widgetInfoCache);
				} else if (items.get(j) instanceof ResolveInfo) {
					ResolveInfo rResolveInfo = (ResolveInfo) items.get(j);
					cell2.setTag(new PendingAddShortcutInfo(rResolveInfo.activityInfo));
					cell2.applyFromResolveInfo(this.launcher.getPackageManager(), rResolveInfo, this.widgetInfoCache);
				}

				cell2.ensurePreview();
				cell2.setVisibility(0);
			}
		}

	}

	public WidgetListAdapter(Context applicationContext, View.OnClickListener clickListener,
	                         View.OnLongClickListener longClickListener, Launcher launcher) {
		this.inflater = LayoutInflater.from(applicationContext);
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.launcher = launcher;
		Resources res = this.launcher.getResources();
		AppIconCache dp = Launcher.getAppIconCache();
		if (dp.isLargeTablet || dp.isTablet) {
			this.cellPadding = IconUtils.dpToPx(56.0F, res.getDisplayMetrics());
		}
	}

	public final void setDataSource(WidgetsModel model) {
		this.dataSource = model;
	}

	@Override
	public final int getItemCount() {
		return this.dataSource == null ? 0 : this.dataSource.getSectionCount();
	}

	@Override
	public final long getItemId(int i) {
		return (long) i;
	}
}
