/*
 * Handles taps on the local wallpaper grid. The item with id 0 launches a system image picker, and
 * any other item opens WallpaperViewPagerActivity on that file. Both use request code 1, and
 * WallpaperTabActivity forwards that result to WallpaperLocalView.onTabResult.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

final class LocalWallpaperClickListener implements AdapterView.OnItemClickListener {
	final WallpaperLocalView owner;
	
	LocalWallpaperClickListener(WallpaperLocalView mLocalWallpaperView)
	{
		owner = mLocalWallpaperView;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		com.b.a.b_2.a(this.owner.getContext(), "click_local_wallpaper_item");
		// Id 0 is the picker entry, and LocalWallpaperLongClickListener excludes the same id from
		// deletion.
		if (id == 0L){
			// ACTION_OPEN_DOCUMENT exists from API 19; older releases fall back to
			// ACTION_GET_CONTENT with the same image filter.
			if(Build.VERSION.SDK_INT >= 19){
			  Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
			  intent.addCategory("android.intent.category.OPENABLE");
			  intent.setType("image/*");
			  intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
			  owner.activity.startActivityForResult(intent, 1);
			}else{
			  Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
			  localIntent.setType("image/*");
			  localIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
			  owner.activity.startActivityForResult(localIntent, 1);}
			return;
	    }else{
		  Intent localIntent = new Intent(owner.activity, WallpaperViewPagerActivity.class);
		  // The view tag is the wallpaper's base file name without extension, which the pager
		  // activity matches against stored paths.
		  localIntent.putExtra("fileName", (String) view.getTag());
		  owner.activity.startActivityForResult(localIntent, 1);
		  return;
		}
	}
}
