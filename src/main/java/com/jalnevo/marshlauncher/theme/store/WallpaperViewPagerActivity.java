/*
 * Full-screen wallpaper pager that opens in one of two modes. In local mode the "fileName" extra
 * names a saved wallpaper; in online mode "wallpaper_data" carries a WallpaperInfo. onCreate picks
 * the starting page, binds a WallpaperPagerAdapter and wires the set, back, crop and loading-view
 * click listeners. A "finish" order coming back from a child activity is passed on to the caller,
 * so the tab activity closes too.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.model.WallpaperInfo;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;

import java.util.List;

public class WallpaperViewPagerActivity extends Activity{
	List fileNames; // Local wallpapers
	WallpaperInfo wallpaper;
	ViewPager pager;
	boolean isOnline = false;
	private View.OnClickListener setClickListener = new WallpaperSetClickListener(this);
	private View.OnClickListener backClickListener = new WallpaperCloseClickListener(this);
	private View.OnClickListener cropClickListener = new WallpaperCropClickListener(this);
	private Button button;
	private ImageView backButton;
	private ImageView cropButton;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.play_wallpaper_viewpager_activity);
		// Integer.MAX_VALUE marks that no page has been found yet.
		int i = Integer.MAX_VALUE;
		String intentFileName = this.getIntent().getStringExtra("fileName");
		if(intentFileName != null){
			fileNames = StoreDataHelper.getWallpaperPaths(); // Local wallpapers
			for(int j = 0 ; j < fileNames.size() ; ++j){
				String tempFileName = (String)fileNames.get(j);
				// Compares the base name between the last "/" and the last "." with the extra; for
				// example, "/sdcard/Cache/abc.jpg" yields "abc". The loop does not break, so the
				// last matching path wins.
				if(tempFileName.substring(tempFileName.lastIndexOf("/")+1,tempFileName.lastIndexOf(".")).equals(intentFileName)){
				   i = j;	
				}
			}
			isOnline = false;
		}else{
			wallpaper = (WallpaperInfo) this.getIntent().getSerializableExtra("wallpaper_data");
			if(wallpaper != null){
				isOnline = true;
				setLoadingVisible(true);
				// In online mode page 1 is selected and the loading view is made visible.
				i = 1;
			}
		}
		// With neither a match nor wallpaper data, a toast is shown and page 0 opens.
		if(i == Integer.MAX_VALUE){
			Toast.makeText(this, "wallpaper is no found", Toast.LENGTH_LONG).show();;
			i = 0;
		}
		backButton = (ImageView) findViewById(R.id.back);
		cropButton = (ImageView) findViewById(R.id.cropper);
		this.pager = ((ViewPager)findViewById(R.id.viewpage));
		this.button = ((Button)findViewById(R.id.wallpaperset));
		WallpaperPagerAdapter h = new WallpaperPagerAdapter(this);
		this.pager.setAdapter(h);
		this.pager.setCurrentItem(i);
		this.button.setOnClickListener(setClickListener);
		this.backButton.setOnClickListener(backClickListener);
		this.cropButton.setOnClickListener(cropClickListener);
		// The loading view is also a click target, wired to WallpaperRefreshClickListener together
		// with the adapter.
		findViewById(R.id.watting).setOnClickListener(new WallpaperRefreshClickListener(this, h));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b_2.a(this);
	}
	
	void setLoadingVisible(boolean visible) {
		View loadingView = this.findViewById(R.id.watting);
		if(visible){
			loadingView.setVisibility(View.VISIBLE);
		}else{
			loadingView.setVisibility(View.GONE);
		}
    }
	
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		// Only request code 1 with RESULT_OK is inspected.
		if((paramInt1 == 1) && (paramInt2 == -1))
		{
			if(paramIntent == null)
				return;
			else
			{
				if ((paramIntent.getStringExtra("order") != null) && (paramIntent.getStringExtra("order").equals("finish"))) 
				{
					Intent localIntent = new Intent();
					localIntent.putExtra("order", "finish");
					// Returns "order" = "finish" with RESULT_OK, so WallpaperLocalView.onTabResult
					// finishes the tab activity as well.
					setResult(-1, localIntent);
					finish();
			    }
			}
			super.onActivityResult(paramInt1, paramInt2, paramIntent);
	    }
		else
			super.onActivityResult(paramInt1, paramInt2, paramIntent);
	}
	
	public final void showNetworkError() {
		Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
	}
	
	
	 public static Bitmap scaleBitmap(Bitmap bitmap)
	  {
	    // Divides both sides by the ratio of the bitmap's height to DisplayConfig.targetHeight,
	    // which keeps the aspect ratio and makes the result targetHeight tall. For example,
	    // 2000x1600 with a targetHeight of 800 gives f = 2 and a 1000x800 result; filtering is
	    // off.
	    float f = bitmap.getHeight() * 1.0F / DisplayConfig.targetHeight;
	    return Bitmap.createScaledBitmap(bitmap, ((int)(bitmap.getWidth() / f)), (int)(bitmap.getHeight() / f), false);
	  }
}
