/*
 * Refreshes the wallpaper catalogue. requestWallpaperUpdate sends the saved version to
 * onHandleIntent. That method fetches the server config and compares the version parsed by
 * StoreDataHelper. When the server version is higher, it saves the version, hands the config to
 * StoreDataHelper.saveConfig and downloads each wallpaper thumbnail. downloadWallpaper is also
 * public; it returns the decoded thumbnail and posts a network toast on failure.
 */
package com.jalnevo.marshlauncher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.util.StreamCloser;
import com.jalnevo.marshlauncher.util.TextFetcher;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WpaperConfigService extends IntentService {
	
	/** On the server that the settings name (TextFetcher.serverUrl). */
	private static final String URI = "/kkplay/wallpaper/wallpaper_config.txt";
	private static final String EXTRA_WALLPAPER_VERSION = "extra_wallpaper_version";
	public static final String ACTION_GET_THEME_CONFIG = "com.jalnevo.ACTION_GET_THEME_CONFIG";
	
	
	public WpaperConfigService() {
		super("WpaperConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null && ACTION_GET_THEME_CONFIG.equals(intent.getAction())){
			try {
				int oldVersion = intent.getIntExtra(EXTRA_WALLPAPER_VERSION, 0);
				String result = TextFetcher.fetch(TextFetcher.serverUrl(this) + URI,new Bundle());

				// A null or empty response ends the request with nothing changed.
				if(null == result || result.length() ==0) return;
				int newVersion = StoreDataHelper.parseVersion(result);
				// Only a strictly higher version updates, since no cache-file check exists here;
				// saved 2 against server 2 leaves everything as is.
				if(oldVersion < newVersion){
					
					PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_WALLPAPER_VERSION, newVersion).commit();
					StoreDataHelper.saveConfig(this, result);
					
					// getString throws on a missing "wallpaperthumburi", ending the loop through
					// the outer catch. Failures inside downloadWallpaper are caught there, so the
					// loop moves on.
					JSONArray wallpapers = new JSONObject(result).getJSONArray("wallpaper");
					for(int i = 0; i < wallpapers.length(); i++){
						JSONObject wallpaper = (JSONObject) wallpapers.get(i);
						
						String thumbUri = wallpaper.getString("wallpaperthumburi");
						
						downloadWallpaper(this,Uri.parse(thumbUri));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles only the "http" scheme; any other URI skips the fetch and returns null.
	 */
	public static Bitmap downloadWallpaper(Context cx,Uri uri){
		HttpURLConnection con = null;
		InputStream is = null;
		Bitmap b = null;
		if(uri.getScheme().equals("http")){
			String path = uri.getPath();
			int index = path.lastIndexOf(".");
			// The saved name is the last path segment without its extension, e.g.
			// "/wp/thumbs/sea.jpg" gives "sea", stored as "sea.png".
			String thumbName = path.substring(path.lastIndexOf("/") + 1, index);
			try{
				Pair p = StoreDataHelper.openStream(cx, uri);
				is = (InputStream) p.first;
				con = (HttpURLConnection) p.second;

				b = BitmapFactory.decodeStream(is);
				// b is null when the stream does not decode; it is still passed to saveBitmap and
				// returned unchanged.
				StoreDataHelper.saveBitmap(b, thumbName + ".png");
			}catch(Exception e){
				// This runs on worker threads (the service's, the grid's loader), which cannot show a toast.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(cx, R.string.network_unavailable , Toast.LENGTH_SHORT).show();
					}
				});
				e.printStackTrace();
			}finally{
				StreamCloser.close(is);
				if(null != con){
					con.disconnect();
				}
			}
		}
		return b;
	}
	public static void requestWallpaperUpdate(Context context){
		int wallpaperVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(EXTRA_WALLPAPER_VERSION, 0);

		Intent intent = new Intent(context,WpaperConfigService.class);
		intent.setAction(WpaperConfigService.ACTION_GET_THEME_CONFIG);
		intent.putExtra(WpaperConfigService.EXTRA_WALLPAPER_VERSION, wallpaperVersion);
		context.startService(intent);
	}

	
}
