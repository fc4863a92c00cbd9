/*
 * One-shot receiver: on a theme-install broadcast it reloads the owner's local wallpaper list,
 * refreshes the grid, then unregisters itself.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;

final class ThemeInstallReceiver extends BroadcastReceiver{
	final WallpaperLocalView owner;
	
	ThemeInstallReceiver(WallpaperLocalView localListView)
	{
		owner = localListView;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
	  owner.wallpapers = StoreDataHelper.getLocalWallpapers();
	  owner.adapter.notifyDataSetChanged();
	  owner.activity.unregisterReceiver(owner.installReceiver);
	  // Nulling the field stops WallpaperLocalView.onRelease from unregistering a second time,
	  // which would throw IllegalArgumentException.
	  owner.installReceiver = null;
	}
}
