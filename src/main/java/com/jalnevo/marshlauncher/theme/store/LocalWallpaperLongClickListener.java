/*
 * Offers deletion on a long press of any local wallpaper except the id-0 picker entry. It hands
 * the pressed view to DeleteWallpaperCallback, which reads the file name from the view's tag.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.R;

final class LocalWallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
	final WallpaperLocalView owner;
	
	LocalWallpaperLongClickListener(WallpaperLocalView localWallpaperView)
	{
		owner = localWallpaperView;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
	  if (id != 0L)
		 new com.afollestad.materialdialogs.j(owner.activity).a("deletewallpaper").d(R.string.cancel).c("delete").a(new DeleteWallpaperCallback(this , view)).g();
	  // Returning true consumes the long press, so no item click follows it, even for id 0.
	  return true;
	}
}
