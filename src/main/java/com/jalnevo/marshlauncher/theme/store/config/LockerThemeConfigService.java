/*
 * Mirrors the server's locker theme list locally. requestLockerUpdate sends the saved version to
 * onHandleIntent, which runs on the IntentService worker thread. When the fetched config_version
 * is higher or the cache file is missing, it stores the version, caches the raw JSON under
 * ".theme/locker/" and fetches a preview for each theme. No "new" flag is kept and no broadcast is
 * sent.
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

public class LockerThemeConfigService extends IntentService {
	
	/** On the server that the settings name (TextFetcher.serverUrl). */
	private static final String URI = "/kklocker/theme/theme_config.txt";
	/**
	 * Serves as the intent extra and as the default-preferences key for the last applied locker
	 * config version.
	 */
	public static final String EXTRA_LOCKER_VERSION = "extra_locker_version";
	public static final String ACTION_GET_THEME_CONFIG = "com.jalnevo.locker.ACTION_GET_THEME_CONFIG";
	
	public LockerThemeConfigService() {
		super("ThemeConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null && ACTION_GET_THEME_CONFIG.equals(intent.getAction())){
			try {
				int oldVersion = intent.getIntExtra(EXTRA_LOCKER_VERSION, 0);
				String result = TextFetcher.fetch(TextFetcher.serverUrl(this) + URI,new Bundle());
				
				JSONObject jsonObj = new JSONObject(result);
				int newVersion = jsonObj.getInt("config_version");
				String configFilePath = getConfigFilePath();
				
				File configFile = new File(configFilePath);
				boolean configExist = true;
				// A missing cache file forces a full refresh even at equal versions; the empty
				// file created here is then overwritten.
				if(!configFile.exists()){
					//dont exist 
					configExist = false;
					configFile.getParentFile().mkdirs();	
					configFile.createNewFile();
				}
				if(oldVersion < newVersion || !configExist){
					
					PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_LOCKER_VERSION, newVersion).commit();
					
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
						
						// optString gives "" for a missing field. An empty preview URL then fails
						// as a malformed URL inside downloadLockerPreview, and an empty package
						// name is rejected by the icon-dir check.
						String iconURI = theme.optString("theme_preview");
						String packageName = theme.optString("package_name");
						
						downloadLockerPreview(iconURI,packageName);
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Fetches a preview only when icon/<pkgName> does not exist yet, so existing previews are
	 * never refreshed here. Returns the decoded bitmap or null.
	 */
	private static Bitmap downloadLockerPreview(String uri,String pkgName){
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream os = null;
		Bitmap b = null;
		File created = null;
		try{
			
			String fileName = getIconPath(pkgName);
			File imgFile = new File(fileName);
			if(!isInsideIconDir(imgFile)){
				return null;
			}
			
			if(!imgFile.exists()){
				imgFile.getParentFile().mkdirs();
				imgFile.createNewFile();
				// Remembered so that finally can delete a file this call made when no bitmap was
				// decoded. A later run then finds it absent and tries again.
				created = imgFile;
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
			if(null != con){
				con.disconnect();
			}
			if(null == b && null != created){
				created.delete();
			}
		}
		return b;
	}

	/**
	 * Returns only the first line of theme_config as written from the server text; IOExceptions
	 * escape unchecked.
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
		return getLockerDir() + "icon/" + fileName;
	}
	
	/**
	 * A canonical-path prefix check keeps writes inside icon/. For example, "../../x" fails, and
	 * so does an empty name, which resolves to the dir itself without the trailing separator.
	 */
	private static boolean isInsideIconDir(File file) throws IOException {
		String base = new File(getIconPath("")).getCanonicalPath();
		return file.getCanonicalPath().startsWith(base + File.separator);
	}
	
	private static String getConfigFilePath(){
		return getLockerDir() + "theme_config";
	}
	
	/**
	 * Locker files sit under ".theme/locker/" of the AppPaths directory, apart from the launcher
	 * theme files directly in ".theme/".
	 */
	private static String getLockerDir(){
		String dir = AppPaths.getKkPlayDirectory();
		return dir + "/" + ".theme/locker/";
	}
	
	public static void requestLockerUpdate(Context context){
		int lockerVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(EXTRA_LOCKER_VERSION, 0);

		Intent intent = new Intent(context,LockerThemeConfigService.class);
		intent.setAction(LockerThemeConfigService.ACTION_GET_THEME_CONFIG);
		intent.putExtra(LockerThemeConfigService.EXTRA_LOCKER_VERSION, lockerVersion);
		context.startService(intent);
	}
}
