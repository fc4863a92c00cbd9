/*
 * Online wallpaper tab: fills a grid from the wallpaper JSON kept by StoreDataHelper and opens
 * WallpaperViewPagerActivity on a tapped item. The list and adapter are built on the first onShow
 * only. refresh reparses into the same list and notifies the adapter, and onRelease clears the
 * list and releases the adapter.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {
	private List wallpapers;

	private OnlineWallpaperAdapter c;
	private GridView photoGrid;
	/**
	 * Starts true so that the first onShow builds the adapter; it is then cleared, so later shows
	 * keep that adapter.
	 */
	private boolean needsReload = true;
	private Context context;

	public WallpaperOnLineView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initView();
	}

	public WallpaperOnLineView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
		initView();
	}

	public WallpaperOnLineView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.play_wallpaper_online_view, this, true);
	}

	@Override
	public final void onLoad(Bundle paramBundle) {
		super.onLoad(paramBundle);
		this.photoGrid = ((GridView) findViewById(R.id.photo_grid));
		this.photoGrid.setOnItemClickListener(this);
	}

	@Override
	public final void onShow() {
		super.onShow();
		if (this.needsReload) {
			loadWallpapers();
			if(c != null){
				// Releases the previous adapter before replacing it.
				c.release();
			}
			this.c = new OnlineWallpaperAdapter(context, wallpapers);
			this.photoGrid.setAdapter(this.c);
			this.needsReload = false;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * When no JSON is stored, or it is empty, the list is left empty. Otherwise the parsed list is
	 * added to the cleared one, so an adapter holding the list sees it.
	 */
	private void loadWallpapers() {
		if (this.wallpapers != null) {
			wallpapers.clear();
		} else {
			this.wallpapers = new ArrayList();
		}

		String localObject = StoreDataHelper.loadWallpaperJson(context);
		if ((localObject != null) && (((String) localObject).length() != 0))
		{
			wallpapers.addAll(StoreDataHelper.parseWallpapers((String) localObject));
		}
	}

	@Override
	public final void onRelease() {
		super.onRelease();
		// Stops a later onShow from rebuilding after release.
		this.needsReload = false;
		if (wallpapers != null) {
			wallpapers.clear();
		}
		if (c != null) {
			c.release();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		com.b.a.b_2.a(getContext(), "click_online_wallpaper_item");

		// Request code 1; the cast assumes the context is an Activity.
		Intent localIntent = new Intent(getContext(), WallpaperViewPagerActivity.class);

		// The view tag must be Serializable; WallpaperViewPagerActivity reads it back as a
		// WallpaperInfo under "wallpaper_data".
		localIntent.putExtra("wallpaper_data", (Serializable) view.getTag());

		((Activity) getContext()).startActivityForResult(localIntent, 1);
	}

	@Override
	public final void refresh() {
		loadWallpapers();
		// Before the first onShow there is no adapter, so only the list is reloaded.
		if (this.c == null)
		   return;
		else 
		   c.notifyDataSetChanged();
	}
}
