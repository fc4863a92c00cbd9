/*
 * Lists the installed activities that answer the locker theme action as a grid, with one entry per
 * package. The entry whose package equals the static currentPackage has its category flag set.
 * onLoad finds the grid; onShow builds the list and adapter the first time; refresh rebuilds the
 * same list and notifies the adapter; onRelease clears everything. A tap opens a dialog of
 * actions. applyTheme either asks for the locker app to be installed or, for a theme that is not
 * current, moves the flag to it and broadcasts the change-theme action with the package name.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.d.CustomAlertDialog;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LockerInstalledView extends TabView implements AdapterView.OnItemClickListener {

	private GridView gridView;

	List items;
	private HashMap positionByName;
	private ThemeListAdapter adapter;
	/**
	 * Stays true until the first onShow builds the adapter; onRelease also sets it false.
	 */
	private boolean needsReload = true;
	private List cachedItems = new ArrayList();
	/**
	 * Action used to query theme activities; it is the same string as
	 * LockerThemeTabActivity.themeAction.
	 */
	private String themeAction = "com.jalnevo.locker.theme.action";
	Context context;
	/**
	 * Static so LockerOnlineView.isCurrentTheme can compare against it; set by setCurrentTheme and
	 * by applyTheme.
	 */
	public static String currentPackage;
	public static int pageIndex = 0;
	
	public LockerInstalledView(Context context)
	{
		super(context);
		this.context = context;
		inflateLayout();
	}

	public LockerInstalledView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public LockerInstalledView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout()
	{
		// Attached to this view, so the grid_view looked up in onLoad comes from this layout.
		LayoutInflater.from(this.context).inflate(R.layout.theme_list_view, this,
				true);
	}

	@Override
	protected final void onLoad(Bundle savedInstanceState)
	{
		super.onLoad(savedInstanceState);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		// Created only here, so onRelease, which clears it without a null check, needs onLoad to
		// have run first.
		positionByName = new HashMap();
	}

	@Override
	public final void setCurrentTheme(String currentPackage)
	{
		// The static is written before the superclass call, so it is already current for any code
		// reached from there.
		LockerInstalledView.currentPackage = currentPackage;
		super.setCurrentTheme(currentPackage);
	}

	@Override
	protected final void onShow()
	{
		super.onShow();
			
		if (needsReload)
		{
			reloadItems();
			if (adapter != null)
			{
				// The previous adapter is released before it is replaced.
				adapter.release();
			}
			adapter = new ThemeListAdapter(this.context, items);
			gridView.setAdapter(adapter);
			needsReload = false;
		}
	}

	

	
	@Override
	protected final void onPause()
	{
		super.onPause();
	}

	private void reloadItems()
	{
		// The existing list object is cleared in place rather than replaced, so refresh fills the
		// same list that was handed to the adapter.
		if (items != null)
		{
			items.clear();
		}
		else
		{
			items = new ArrayList();
		}
		if (positionByName == null)
		{
			positionByName = new HashMap();
		}
		else
		{
			positionByName.clear();
		}
		try
		{
			PackageManager pm = context.getPackageManager();
			// Flag 0 requests no extra resolve data. Any Exception or OutOfMemoryError leaves
			// items holding only what was collected before the failure, which may be nothing.
			List installedApps = pm.queryIntentActivities(
					new Intent(themeAction), 0);
			collectApps(pm, installedApps);
		}
		catch (Exception e)
		{
		}
		catch (OutOfMemoryError e)
		{
		}
	}
	
	
	/**
	 * Adds one entry per package. A second activity from the same package is skipped, but its
	 * index is still used up, so positions can have gaps. positionByName is keyed by name, so two
	 * entries with the same label keep only the last position.
	 */
	private void collectApps(PackageManager pm, List apps)
	{
		// reloadItems clears items first, so offset is 0 on that path and positions equal query
		// indices.
		int offset = items.size();
		for (int i = 0; i < apps.size(); ++i)
		{
			ResolveInfo info = (ResolveInfo) apps.get(i);
			ThemeInfo item = new ThemeInfo();
			item.packageName = info.activityInfo.packageName;
			item.themeName = info.activityInfo.loadLabel(pm).toString();
			// The category flag marks the entry for the current theme; with a null currentPackage,
			// TextUtils.equals matches only a null package name.
			item.category = TextUtils.equals(item.packageName, currentPackage);
			item.position = i + offset;
			boolean duplicate = false;
			// A linear scan per entry, so building n entries costs up to n squared comparisons.
			Iterator it = items.iterator();
			while (it.hasNext())
			{
				ThemeInfo app = (ThemeInfo) it.next();
				if (TextUtils.equals(app.packageName, item.packageName))
				{
					duplicate = true;
					break;
				}
			}
			if (!duplicate)
			{
				items.add(item);
				positionByName.put(item.themeName, item.position);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		int mFlags = getContext().getApplicationInfo().flags;
		
		final CustomAlertDialog dialog = new CustomAlertDialog(this.context);
		// The grid position indexes items directly, so the adapter must present entries in list
		// order.
		final String packageName=((ThemeInfo)items.get(position)).packageName;
		final String themeName=((ThemeInfo)items.get(position)).themeName;
		ListView listView=new ListView(this.context);
		List list=new ArrayList();
		list.add(this.context.getString(R.string.theme_apply));
		list.add(this.context.getString(R.string.btn_share));
		list.add(this.context.getString(R.string.theme_rate));
		// No uninstall entry is offered at positions 0 to 3, or for this app's own package; every
		// other entry gets apply, share, rate and uninstall.
		if (position==0 || position==1 || position==2 || position==3 || TextUtils.equals(this.context.getPackageName(), packageName)) {}
		else
			list.add(this.context.getString(R.string.theme_uninstall));
		listView.setAdapter(new StringListAdapter(this.context,list));
		dialog.setCustomView(listView);
		listView.getLayoutParams().width = 320;
		listView.setOnItemClickListener(new LockerInstalledItemClickListener(this,position,packageName,themeName,dialog));	
		dialog.show();
	}

	/**
	 * Returns without effect when the chosen entry is already current. Otherwise it first checks
	 * for the locker app and shows an install dialog when it is missing.
	 */
	static void applyTheme(LockerInstalledView view, int position)
	{
		if (!PackageUtils.isAppInstalled(view.context, "com.jalnevo.locker"))
		{
			// the locker app is required to apply a locker theme
			new com.afollestad.materialdialogs.j(view.context)
					.a(com.afollestad.materialdialogs.r.LIGHT).a(R.string.notice)
					.b(R.string.not_install_locker_tips).d(R.string.cancel)
					.c(R.string.install).a(new LockerAppOpenCallback(view)).g();
		}
		else if (!((ThemeInfo) view.items.get(position)).category)
		{
			// Every flag is cleared before the chosen one is set, so at most one entry is marked
			// current.
			for (int i = 0; i < view.items.size(); i++)
			{
				((ThemeInfo) view.items.get(i)).category = false;
			}
			((ThemeInfo) view.items.get(position)).category = true;
			LockerInstalledView.currentPackage = ((ThemeInfo) view.items.get(position)).packageName;
			String themeName = ((ThemeInfo) view.items.get(position)).themeName;
			// The receiver learns the chosen theme only from the package_name extra.
			Intent intent = new Intent("com.jalnevo.locker.action_change_theme");
			intent.putExtra("package_name", LockerInstalledView.currentPackage);
			view.context.sendBroadcast(intent);
			view.refreshAdapter();
		}
	}

	final void refreshAdapter()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onRelease()
	{
		super.onRelease();
		// Set false so a later onShow does not rebuild the list after release.
		needsReload = false;
		// adapter and items stay null until onShow has run at least once.
		if (adapter != null)
		{
			adapter.release();
		}
		if (items != null)
		{
			items.clear();
		}
		positionByName.clear();
	}

	@Override
	public final void refresh()
	{
		// Reuses the adapter instead of building a new one; before the first onShow the adapter is
		// null and only the list is rebuilt.
		reloadItems();
		refreshAdapter();
	}

}
