/*
 * Keeps the launcher theme catalogue cached locally. requestThemeUpdate passes the saved version
 * to onHandleIntent on the IntentService worker thread. When the server's config_version is higher
 * or the cache file is missing, it stores the version, sets THEME_NEW, writes the raw JSON under
 * ".theme/" and downloads each theme's preview. setThemeNew and hasNewTheme share that flag
 * through the multi-process "store_pref_file" preferences.
 */
package com.jalnevo.marshlauncher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.TextFetcher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeConfigService extends IntentService {
	
	/** On the server that the settings name (TextFetcher.serverUrl). */
	private static final String URI = "/kklauncher/theme/theme_config.txt";
	/**
	 * Serves as the intent extra and as the default-preferences key for the last applied theme
	 * config version.
	 */
	private static final String EXTRA_THMEE_VERSION = "extra_theme_version";
	public static final String ACTION_GET_THEME_CONFIG = "com.jalnevo.ACTION_GET_THEME_CONFIG";
	
	public ThemeConfigService() {
		super("ThemeConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null && ACTION_GET_THEME_CONFIG.equals(intent.getAction())){
			try {
				int oldVersion = intent.getIntExtra(EXTRA_THMEE_VERSION, 0);
				String result = TextFetcher.fetch(TextFetcher.serverUrl(this) + URI,new Bundle());
				
				JSONObject jsonObj = new JSONObject(result);
				int newVersion = jsonObj.getInt("config_version");
				String configFilePath = getConfigFilePath();
				
				File configFile = new File(configFilePath);
				boolean configExist = true;
				// A missing cache file triggers the update even when versions are equal, e.g.
				// saved 7 and server 7 after the directory was removed.
				if(!configFile.exists()){
					//dont exist 
					configExist = false;
					configFile.getParentFile().mkdirs();	
					configFile.createNewFile();
				}
				if(oldVersion < newVersion || !configExist){
					
					PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_THMEE_VERSION, newVersion).commit();

					// Set before the download loop and not cleared anywhere in this class;
					// hasNewTheme reads it back, and each change broadcasts
					// ACTION_LO_THEME_ICON_CHANGE.
					setThemeNew(this, true);
					
					
					BufferedWriter out = null;
					try{
						out = new BufferedWriter(new FileWriter(configFile));
						out.write(result);
						out.flush();
					}finally{
						out.close();
					}
					
					JSONArray themes = jsonObj.getJSONArray("themes");
					for(int i = 0; i < themes.length(); i++){
						JSONObject theme = themes.getJSONObject(i);
						
						String iconURI = theme.optString("theme_preview");
						String packageName = theme.optString("package_name");
						
						downloadThemePreview(iconURI,packageName);
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Saves a theme preview as PNG at icon/<pkgName> and returns it. Returns null when the name
	 * leaves the icon dir, when the file already exists or when decoding fails, so existing
	 * previews stay as they are.
	 */
	public static Bitmap downloadThemePreview(String uri,String pkgName){
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream os = null;
		Bitmap b = null;
		File imgFile = null;
		boolean created = false;
		try{
			
			String fileName = getIconPath(pkgName);
			imgFile = new File(fileName);
			if(!isInsideIconDir(imgFile)){
				return null;
			}
			
			if(!imgFile.exists()){
				imgFile.getParentFile().mkdirs();
				// created is true only when this call actually made the file, so cleanup in
				// finally never removes a file that was already there.
				created = imgFile.createNewFile();
			}else{
				return null;
			}
			URL url = new URL(uri);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.connect();
			is = con.getInputStream(); 
			os = new FileOutputStream(imgFile);
			b = BitmapFactory.decodeStream(is);
			if(null != b){
				b.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				is.close();
			}catch(Exception e){
				
			}
			try{
				os.close();
			}catch(Exception e){
			}
			// Removes the empty file left by a failed fetch or decode, so the existence check lets
			// a later run retry it.
			if(created && null == b){
				imgFile.delete();
			}
			if(null != con){
				con.disconnect();
			}
		}
		return b;
	}

	/**
	 * Returns only the first line of theme_config; IOExceptions escape unchecked through
	 * SneakyThrows.
	 */
	@SneakyThrows
	public static String readCachedConfig(){
		String filePath = getConfigFilePath();
		File file = new File(filePath);
		BufferedReader br = null;
		try{
			br = new BufferedReader(new FileReader(file));
			return br.readLine();
		}finally{
			br.close();
		}
	}
	
	public static String getIconPath(String fileName){
		return getThemeDir() + "icon/" + fileName;
	}
	
	/**
	 * A prefix check on canonical paths keeps writes inside icon/. Both "../x" and an empty name
	 * fail, the latter resolving to the dir itself.
	 */
	private static boolean isInsideIconDir(File file) throws IOException {
		String base = new File(getIconPath("")).getCanonicalPath();
		return file.getCanonicalPath().startsWith(base + File.separator);
	}
	
	private static String getConfigFilePath(){
		return getThemeDir() + "theme_config";
	}
	
	private static String getThemeDir(){
		String dir = AppPaths.getKkPlayDirectory();
		return dir + "/" + ".theme/";
	}
	
	public static void requestThemeUpdate(Context context){
		int themeVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(EXTRA_THMEE_VERSION, 0);

		Intent intent = new Intent(context,ThemeConfigService.class);
		intent.setAction(ThemeConfigService.ACTION_GET_THEME_CONFIG);
		intent.putExtra(ThemeConfigService.EXTRA_THMEE_VERSION, themeVersion);
		context.startService(intent);
	}
	/**
	 * commit writes synchronously before the broadcast, so receivers re-reading the multi-process
	 * preferences see the new value.
	 */
	public static void setThemeNew(Context context, boolean isNew){
		context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).edit().putBoolean("THEME_NEW", isNew).commit();
		context.sendBroadcast(new Intent("com.jalnevo.ACTION_LO_THEME_ICON_CHANGE"));
	}

	public static boolean hasNewTheme(Context context){
		return context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getBoolean("THEME_NEW", false);
	}
}
