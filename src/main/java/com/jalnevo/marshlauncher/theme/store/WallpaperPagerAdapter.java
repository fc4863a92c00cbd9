/*
 * Supplies the wallpaper pages for the pager: one page for the online wallpaper, or one per entry
 * in fileNames when offline. Each page is a PhotoView tagged with a fresh WallpaperItem that the
 * set and crop listeners read. When DisplayConfig.memory is below 1000000, images are decoded
 * directly with subsampling; otherwise Picasso loads them. Online pages become ready only after a
 * load or download finishes, offline pages at once. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.b.a.b_2;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.photoview.PhotoView;

import java.io.File;

final class WallpaperPagerAdapter extends PagerAdapter
{
	final WallpaperViewPagerActivity activity;

	WallpaperPagerAdapter(WallpaperViewPagerActivity pagerActivity)
	{
		this.activity = pagerActivity;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		return createPage(container, position);
	}

	public final int getCount()
	{
		int result = 0;

		if (this.activity.isOnline)
			result = 1;
		else if (this.activity.fileNames == null)
			result = 0;
		else
			result = this.activity.fileNames.size();

		return result;
	}

	private View createPage(ViewGroup container, int number)
	{
		Context context = null;

		if (container != null)
			context = container.getContext();

		if (context == null)
			context = this.activity;

		PhotoView photoView = new PhotoView(context);
		try
		{
			WallpaperItem item = new WallpaperItem(this.activity,(byte)0);
			photoView.setTag(item);

			if (this.activity.isOnline)
			{
				Uri uri = Uri.parse(this.activity.wallpaper.url);
				String path = StoreDataHelper.getLocalPath(uri);

				// memory is initialized lazily, before its first comparison.
				if (DisplayConfig.memory == null)
					DisplayConfig.init(context);

				Drawable placeholder;
				
				if (DisplayConfig.memory < 1000000L)
				{
					// Shows the image at wallpaper.localPath right away while
					// WallpaperImageLoadTask fetches the full file in the background.
					photoView.setImageBitmap(BitmapFactory.decodeFile(this.activity.wallpaper.localPath));

					WallpaperImageLoadTask task = new WallpaperImageLoadTask(this.activity,(byte)0);
					task.setTarget(photoView);
					task.execute(new String[] { path });
				}
				else
				{
					boolean downloaded = new File(path).exists();

					// Loads from the local copy when one exists, else from the remote URL.
					if (downloaded)
						uri = Uri.fromFile(new File(path));

					item.path = path;
					// The localPath image becomes the placeholder; if it cannot be read, no
					// placeholder is used.
					placeholder = BitmapDrawable.createFromPath(this.activity.wallpaper.localPath);

					if (this.activity.wallpaper.description != null)
					{
						TextView des = (TextView)this.activity.findViewById(R.id.description);
						des.setText(this.activity.wallpaper.description);
					}

					RequestCreator request = Picasso.with(container.getContext()).load(uri);

					if (placeholder == null)
						request.noPlaceholder();
					else
						request.placeholder(placeholder);
					// The callback is told whether the file already existed, so it knows whether
					// to download it.
					request.into(photoView,new WallpaperLoadCallback(this,downloaded,path,item));
				}
			}
			else
			{
				item.path = ((String)this.activity.fileNames.get(number));
				item.ready = true;
				
				if (DisplayConfig.memory < 1000000L)
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(item.path, options);
					
					int i = options.outWidth;
					int j = options.outHeight;
					int k = 1;
					// Subsample only when the image is larger than the screen in either dimension
					if (i > DisplayConfig.width || j > DisplayConfig.height) {
						k = Math.max(i / DisplayConfig.width, j / DisplayConfig.height);
					}
					
					options.inSampleSize = k;
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
					photoView.setImageBitmap(bitmap);
				}
				else
				{
					Picasso.with(container.getContext()).load(Uri.fromFile(new File(item.path))).noPlaceholder().into(photoView);
				}
			}
			// -1 is MATCH_PARENT for both width and height.
			container.addView(photoView,-1,-1);
		}
		catch (Exception e)
		{
			// A failure still yields a page: the view is added if it is not yet attached, so the
			// pager has a child for this position.
			b_2.a(this.activity.getApplicationContext(), e);
			if (photoView.getParent() == null)
				container.addView(photoView,-1,-1);
		}

		return photoView;
	}

	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		// The page object is the view itself, which is also why isViewFromObject compares
		// identity.
		container.removeView((View)object);
	}

	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	
	public final int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
