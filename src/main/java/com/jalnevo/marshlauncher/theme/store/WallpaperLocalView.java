/*
 * Local wallpaper tab. It shows the saved wallpapers in a grid, adds images through a picker,
 * opens one in the pager, and deletes one on a long press. It can also pull wallpapers from
 * installed launcher theme packages: loadThemePackages fills themes, then installThemeWallpapers
 * copies each theme's wallpaper drawable to a cache file and imports it. A successful import sends
 * "action_theme_install_update", which the receiver registered in onLoad turns into a reload of
 * wallpapers and a grid refresh.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperLocalView extends TabView {

	/**
	 * Registered in onLoad, then unregistered either by itself after its first broadcast or in
	 * onRelease, whichever comes first.
	 */
	BroadcastReceiver installReceiver = new ThemeInstallReceiver(this); // 接收应用安装

	public WallpaperLocalView(Context context) {
		super(context);
		// The context must be an Activity or the cast throws; activity is used to register
		// receivers and to start activities for results.
		this.activity = (Activity) context;
		initView();
	}

	public WallpaperLocalView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
		initView();
	}

	public WallpaperLocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
		initView();
	}

	private void initView() {
		// Inflates the grid layout shared with the online tab and attaches it to this view.
		LayoutInflater.from(this.activity).inflate(R.layout.play_wallpaper_online_view, this, true);
	}

	/**
	 * Filled by loadThemePackages with ThemeInfo entries, at most one per package name.
	 */
	List themes;
	List wallpapers; // My wallpapers
	/**
	 * #55666666 is grey with alpha 0x55, about one third opaque.
	 */
	ColorDrawable overlayDrawable;
	private GridView photoGrid;
	LocalWallpaperAdapter adapter;
	Activity activity;
	private AdapterView.OnItemClickListener itemClickListener = new LocalWallpaperClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new LocalWallpaperLongClickListener(
			this);

	@Override
	public final void onLoad(Bundle bundle) {
		super.onLoad(bundle);

		// Registering first means any "action_theme_install_update" sent from here on reaches
		// installReceiver.
		this.activity.registerReceiver(this.installReceiver, new IntentFilter(
				"action_theme_install_update"));
		new Thread(new LocalViewRefresher(this)).start();
		// Loaded synchronously here; the receiver and DeleteWallpaperCallback reload it later.
		wallpapers = StoreDataHelper.getLocalWallpapers();
		overlayDrawable = new ColorDrawable(Color.parseColor("#55666666"));
		this.photoGrid = (GridView) findViewById(R.id.photo_grid);
		// The adapter is created before the grid is bound; the click and long-click listeners
		// treat item id 0 as the picker entry.
		adapter = new LocalWallpaperAdapter(this, (byte)0);
		this.photoGrid.setAdapter(this.adapter);
		this.photoGrid.setOnItemClickListener(this.itemClickListener);
		this.photoGrid.setOnItemLongClickListener(this.itemLongClickListener);
	}

	@Override
	protected final void onRelease() {
		super.onRelease();
		// The field is null when the receiver has already unregistered itself on a broadcast;
		// skipping avoids a second unregister.
		if (this.installReceiver != null) {
			this.activity.unregisterReceiver(this.installReceiver);
			this.installReceiver = null;
		}
	}

	// Copies the wallpaper of each installed theme and imports it; notifies listeners if any succeeded
	final void installThemeWallpapers() {
		// themes must already have been built by loadThemePackages, because iterating a null list
		// throws.
		boolean installed = false;
		for (Object item : this.themes) {
			ThemeInfo themeInfo = (ThemeInfo) item;
			// The import is attempted only when the copy succeeded, because && short-circuits.
			if (copyWallpaper(themeInfo) && WallpaperCropperActivity.importWallpaper(this.activity,
					Uri.fromFile(new File(themeInfo.path)), true)) {
				installed = true;
			}
		}
		// Sends one broadcast for the whole batch, and none if nothing was imported.
		if (installed) {
			this.activity.sendBroadcast(new Intent("action_theme_install_update"));
		}
	}

	/**
	 * Copies the drawable that a theme names as its wallpaper into themeInfo.path, returning true
	 * only when the whole stream was written.
	 */
	private boolean copyWallpaper(ThemeInfo paramThemeInfo) {
		boolean bool1 = false;
		InputStream localInputStream = null;
		OutputStream localOutputStream = null;
		BufferedOutputStream localOutputStream1 = null;
		try {
			Context localContext = this.activity.createPackageContext(
					paramThemeInfo.packageName, 2);
			Resources localResources = localContext.getResources();
			// Two-step lookup: the theme's string resource "theme_wallpaper" holds a drawable
			// name, which is then resolved to an id. getIdentifier returns 0 when a resource is
			// absent, so either miss returns false. For example, if the string holds "wall_blue",
			// that package's drawable "wall_blue" is read.
			int i = localResources.getIdentifier("theme_wallpaper", "string",
					paramThemeInfo.packageName);
			if (i <= 0)
				return bool1;
			String str1 = localResources.getString(i);
			int j = localResources.getIdentifier(str1, "drawable",
					paramThemeInfo.packageName);
			if (j <= 0)
				return bool1;
			localInputStream = localResources.openRawResource(j);
			localOutputStream = new FileOutputStream(
					new File(paramThemeInfo.path));
			localOutputStream1 = new BufferedOutputStream(localOutputStream);
			// The first loop copies one byte per pass while at least 1024 bytes are reported
			// available. The second loop drains the rest until read returns -1, so together they
			// copy every byte.
			while(localInputStream.available() >= 1024){
				localOutputStream1.write(localInputStream.read());
			 }
			int k = localInputStream.read();
			while (k != -1) {
				localOutputStream1.write(k);
				k = localInputStream.read();
			}
			bool1 = true;
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			StreamCloser.close(localInputStream);
			// Closing the buffered stream flushes its pending bytes into the file stream.
			StreamCloser.close(localOutputStream1);
			StreamCloser.close(localOutputStream);
		}
		return bool1;
	}

	// Collects installed theme packages of the supported launcher theme formats
	final void loadThemePackages() {
		// Clears and reuses the existing list, so holders of the reference see the new contents.
		if (this.themes != null) {
			this.themes.clear();
		} else {
			this.themes = new ArrayList();
		}
		try {
			PackageManager manager = this.activity.getPackageManager();
			// The queries run in this order and addThemePackages keeps the first entry per
			// package, so a package answering several intents takes its label from the earliest
			// query.
			addThemePackages(manager, manager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
			addThemePackages(manager, manager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
			addThemePackages(manager, manager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("com.fede.launcher.THEME_ICONPACK");
			addThemePackages(manager, manager.queryIntentActivities(intent, 0));
			Intent intent2 = new Intent("android.intent.action.MAIN");
			intent2.addCategory("com.anddoes.launcher.THEME");
			addThemePackages(manager, manager.queryIntentActivities(intent2, 0));
		} catch (Exception | OutOfMemoryError e) {
			// failures while querying packages are ignored
		}
	}

	/**
	 * Appends a ThemeInfo for each resolved activity whose package is not yet in themes, scanning
	 * the list linearly to find duplicates. For example, a theme labelled "Blue" gets the path
	 * StoreDataHelper.cacheDir + "Cache/Blue.jpg".
	 */
	final void addThemePackages(PackageManager manager, List localList) {
		for (int i = 0; i < localList.size(); i++) {

			ResolveInfo localObject1 = (ResolveInfo) localList.get(i);
			List localObject2 = this.themes;
			String localObject3 = localObject1.activityInfo.packageName;

			boolean bool = false;
			Iterator localIterator = ((List) (localObject2)).iterator();
			while (localIterator.hasNext()) {
				if (TextUtils.equals(
						((ThemeInfo) localIterator.next()).packageName,
						(String) localObject3)) {
					bool = true;
					break;
				}
			}
			if (!bool) {
				ThemeInfo localObject4 = new ThemeInfo();
				((ThemeInfo) localObject4).label = localObject1.activityInfo
						.loadLabel(manager).toString();
				((ThemeInfo) localObject4).packageName = localObject1.activityInfo.packageName;
				((ThemeInfo) localObject4).path = (StoreDataHelper.cacheDir
						+ "Cache/" + ((ThemeInfo) localObject4).label + ".jpg");
				themes.add(localObject4);
			}
		}

	}

	@Override
	public final void onTabResult(int paramInt1, int paramInt2, Intent paramIntent) {
		// Handles only request code 1 with Activity.RESULT_OK (-1), which covers both the picker
		// and the pager activity.
		if((paramInt1 == 1) && (paramInt2 == -1))
		{
			// A null result returns without calling super.
			if(paramIntent == null)
				return;
			else
			{
				// "order" = "finish" is sent back by WallpaperViewPagerActivity and closes the
				// whole tab activity.
				if ((paramIntent.getStringExtra("order") != null) && (paramIntent.getStringExtra("order").equals("finish"))) 
				{
					this.activity.finish();
			    }
			    else
			    {
				   // A picked image Uri goes to WallpaperCropperActivity, again with request code
				   // 1, so its result comes back through here.
				   if (paramIntent.getData() != null)
			       {
				     Intent intent = new Intent(activity , WallpaperCropperActivity.class);
				     intent.setData(paramIntent.getData());
				     activity.startActivityForResult(intent, 1);
				   }
				}
			}
			super.onTabResult(paramInt1, paramInt2, paramIntent);
	    }
		else
			super.onTabResult(paramInt1, paramInt2, paramIntent);
	}
}
