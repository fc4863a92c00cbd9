/*
 * Paged grid of checkable app icons for choosing a set of app components, capped at maxSelection.
 * reloadApps rebuilds the app list with the selected apps first and recomputes pageCount.
 * populatePages creates one SimpleCellLayout per page, and loadPage fills a page from apps and
 * selectedComponents. Each icon's click comes back to onClick, which adds or removes its
 * component. Callers seed the selection with addSelectedApps or addSelectedComponents before
 * reloadApps and read it back through getSelectedComponents.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalnevo.lowidget.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

class SimpleAllAppsView extends PagedView implements View.OnClickListener {
	PackageManager packageManager;

	IconCache itemSelector;
	HashMap selectedByComponent;
	List apps;
	int maxSelection = 1000;
	AppIconCache appIconCache;
	/**
	 * Keeps selected components in insertion order and ignores duplicate adds; SimpleCellLayout
	 * reads it to set each icon's checked state.
	 */
	LinkedHashSet selectedComponents;

	int pageCount;
	LauncherModel launcherModel;

	public SimpleAllAppsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		LauncherProfile service = LauncherApp.getInstance().getLauncherProfile();
		// Without a launcher profile, the host activity is finished and the remaining fields stay
		// null.
		if(service == null) {
			((Activity)context).finish();
			return;
		}

		appIconCache = service.getAppIconCache();
		launcherModel = LauncherApp.getInstance().getModel();
		setAlwaysDrawnWithCacheEnabled(false);
		itemSelector = LauncherApp.getInstance().getIconCache();
		packageManager = context.getPackageManager();

		selectedByComponent = new HashMap();
		selectedComponents = new LinkedHashSet();
	}

	public SimpleAllAppsView(Context context) {
		this(context, (AttributeSet)null);
	}

	public SimpleAllAppsView(Context context, AttributeSet as) {
		this(context, as, 0);
	}

	/**
	 * Type -200 sets customType and falls through into the shared -101/-100 branch. Only -200
	 * applies the custom-page filter, while the other two remove the selected components from the
	 * main list before the selected group is prepended.
	 */
	public final void reloadApps(int type) {
		int customType = -100;

		ArrayList customApps = null;
		switch (type) {
		case -200:
			customType = 1;
		case -101:
		case -100:
			// Works on a copy so that filtering and sorting leave the model's list unchanged. The
			// selected group is collected before any filter runs.
			customApps = (ArrayList) this.launcherModel.allAppsList.data.clone();
			ArrayList custom = new ArrayList();
			for (int i = 0; i < customApps.size(); i++) {
				AppInfo selApp = (AppInfo) customApps.get(i);
				if (this.selectedComponents.contains(selApp.componentName)) {
					custom.add(selApp);
				}
			}
			
			Launcher.filterApps(getContext(), customApps);
			if (customType == 1) {
				Launcher.filterCustomPageApps(customApps);
			} else {
				Launcher.removeComponents(customApps, getSelectedComponents());
			}
			
			Collections.sort(customApps, LauncherModel.getAppNameComparator());
			Collections.sort(custom, LauncherModel.getAppNameComparator());
			// Both groups are sorted by name separately, and then the selected ones are placed
			// ahead of the rest.
			customApps.addAll(0, custom);
		}
	
	    this.apps = customApps;
	    final int Orientation = this.getResources().getConfiguration().orientation;
	    boolean f = Orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;

	    int screens = 4;
	    if (f)
	    {
	    	screens = 3;
	    }
	    
	    if (this.getResources().getBoolean(R.bool.is_tablet)) {
		    screens = 7;
	    }
	    
	    // screens * 4 equals the cells SimpleCellLayout puts on one page: 16 in portrait, 12 in
	    // landscape and 28 on tablets. Example: 30 apps in portrait give ceil(30 / 16) = 2 pages.
	    this.pageCount = (int) FloatMath.ceil(this.apps.size() / (float) (screens * 4));

	    int padding = this.getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
	    this.setPadding(padding, padding, padding, padding);
	   
	    
	    
	    this.refreshPages(padding);
	    this.post(new ApplyLayoutRunnable(this));
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		super.handleChildViewAdded(child);
	}

	public final ArrayList getSelectedComponents() {
		// Returns a new list in the set's insertion order, so callers can change it without
		// touching the selection.
		ArrayList retValue = new ArrayList();
		for (Iterator iter = this.selectedComponents.iterator(); iter.hasNext(); retValue
				.add((ComponentName) iter.next()))
			;
		return retValue;
	}

	public final void addSelectedApps(ArrayList freeStyleApps) {
		for (Iterator iter = freeStyleApps.iterator(); iter.hasNext(); this.selectedComponents
				.add(((FreeStyleAppInfo) iter.next()).getComponentName()))
			;
	}

	public final void addSelectedComponents(List components) {
		for (int i = 0; i < components.size(); i++) {
			ComponentName component = (ComponentName) components.get(i);
			this.selectedComponents.add(component);
		}
	}

	@Override
	final public void populatePages() {
		this.removeAllViews();
		PagedLayoutParams param = new PagedLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Context context = this.getContext();
		for (int i = 0; i < this.pageCount; ++i) {
			this.addView(new SimpleCellLayout(context, this), param);
		}
	}

	@Override
	final public void loadPage(int page, boolean f) {
		// populatePages added only SimpleCellLayout pages, so this cast holds.
		SimpleCellLayout sgl = (SimpleCellLayout) this.getPageAt(page);
		sgl.populatePage(page);
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if(tag instanceof AppInfo) {
			AppInfo appInfo = (AppInfo)  tag;
			ComponentName com = appInfo.componentName;
			boolean checked;
			// Removing a selected component is always allowed; adding one is refused once the set
			// already holds maxSelection entries.
			if (this.selectedComponents.contains(com)) {
				this.selectedComponents.remove(com);
			    checked = false;
			} else if (this.selectedComponents.size() >= this.maxSelection) {
			    Toast.makeText(getContext(), getContext().getString(R.string.app_select_limit, maxSelection), Toast.LENGTH_SHORT).show();
			    checked = true;
			} else {
				this.selectedComponents.add(com);
			    checked = false;
			}
			// Selection limit reached: undo the view's own check toggle
			if (checked && view instanceof CheckableIconView) {
				((CheckableIconView) view).toggleSilently();
			}
		}
	}

}
