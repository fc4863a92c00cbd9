/*
 * Deletes one local wallpaper. The pressed grid view's tag is the base file name, so its cached
 * ".jpg" and its thumbnail ".png" are removed. The owner's list is then reloaded and the grid
 * adapter is told to redraw.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;

import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;

final class DeleteWallpaperCallback extends com.afollestad.materialdialogs.k {
	final LocalWallpaperLongClickListener parent;
	private final View itemView;
	
	DeleteWallpaperCallback(LocalWallpaperLongClickListener longClickListener,View localittemView)
	{
		parent = longClickListener;
		itemView = localittemView;
		
	}
	
	@Override
	public final void a(com.afollestad.materialdialogs.f paramf)
	{
	  // A tag of "abc" removes "abc.jpg" and "abc.png".
	  String str = this.itemView.getTag().toString();
	  StoreDataHelper.deleteCached(str + ".jpg");
	  StoreDataHelper.deleteThumbnail(str + ".png");
	  parent.owner.wallpapers = StoreDataHelper.getLocalWallpapers();
	  parent.owner.adapter.notifyDataSetChanged();
	}
}
