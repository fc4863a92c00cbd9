/*
 * Keeps a local copy of the server's app-picks list and the icons it names. requestPicksUpdate and
 * requestPicksUpdateWithAgent pass the saved version to onHandleIntent, which runs on the
 * IntentService worker thread, fetches the config and compares its config_version. A full update
 * stores the version, writes the raw JSON under ".picks/", downloads each icon and broadcasts
 * ACTION_UPDATE_APP_PICKS. A check-only request just marks picks as new and broadcasts
 * ACTION_APP_PICKS_IS_NEW. The PICKS_NEW flag in "store_pref_file" links setPicksNew, hasNewPicks
 * and hasUnseenPicks.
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

public class AppPicksConfigService extends IntentService{
	
	/** On the server that the settings name (TextFetcher.serverUrl). */
	private static final String URI = "/kkplay/picks/app_picks_config.txt";
	/**
	 * Serves as the intent extra carrying the caller's version and as the default-preferences key
	 * for the last fully applied version.
	 */
	public static final String PREF_APP_PICKS_VERSION = "extra_picks_version";
	public static final String ACTION_GET_APP_PICKS_CONFIG = "com.jalnevo.ACTION_GET_APP_PICKS_CONFIG";
    public static final String ACTION_APP_PICKS_IS_NEW = "com.jalnevo.ACTION_APP_PICKS_IS_NEW";
    
    public static final String ACTION_LO_PICKS_ICON_CHANGE = "com.jalnevo.ACTION_LO_PICKS_ICON_CHANGE";
	public static final String ACTION_UPDATE_APP_PICKS = "com.jalnevo.ACTION_UPDATE_APP_PICKS";
	
	/**
	 * Intent extra; when true the service only reports a newer config and stores neither the
	 * config text nor its version.
	 */
	private static final String PREF_APP_PICKS_VERSION_ONLY_IF_NEW = "extra_picks_only_if_new_version";
	
	public AppPicksConfigService() {
		super("AppPicksConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null && ACTION_GET_APP_PICKS_CONFIG.equals(intent.getAction())){
			try {
				int oldVersion = intent.getIntExtra(PREF_APP_PICKS_VERSION, 0);
				boolean onlyIfNewVersion = intent.getBooleanExtra(PREF_APP_PICKS_VERSION_ONLY_IF_NEW, false);
				String result = TextFetcher.fetch(TextFetcher.serverUrl(this) + URI,new Bundle());
				
				JSONObject jsonObj = new JSONObject(result);
				int newVersion = jsonObj.getInt("config_version");
				String configFilePath = getConfigFilePath();
				
				File configFile = new File(configFilePath);
				boolean configExist = true;
				// A missing cache file forces an update even at equal versions, e.g. saved 4 and
				// server 4 after the picks dir was wiped. The empty file made here is filled by a
				// full update below.
				if(!configFile.exists()){
					//dont exist 
					configExist = false;
					configFile.getParentFile().mkdirs();	
					configFile.createNewFile();
				}
				if(oldVersion < newVersion || !configExist){
					
					// Set before the work so readers see pending picks. The full path clears it
					// again once all icons are fetched. Each call broadcasts
					// ACTION_LO_PICKS_ICON_CHANGE.
					setPicksNew(this, true);
					if(!onlyIfNewVersion){
						PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_APP_PICKS_VERSION, newVersion).commit();
						
						BufferedWriter out = null;
						try{
							out = new BufferedWriter(new FileWriter(configFile));
							out.write(result);
							out.flush();
						}finally{
							out.close();
						}
						
						// opt* calls give "" or 0 for missing fields, so only an explicit
						// is_icon_changed of 1 makes an existing icon be replaced.
						JSONArray picks = jsonObj.getJSONArray("picks");
						for(int i = 0; i < picks.length(); i++){
							JSONObject pick = picks.getJSONObject(i);
							
							String iconURI = pick.optString("icon");
							String packageName = pick.optString("pkg_name");
							int isIconChanged = pick.optInt("is_icon_changed");
							
							downloadPickIcon(iconURI,packageName,isIconChanged == 1);
						}
						
						sendBroadcast(new Intent(ACTION_UPDATE_APP_PICKS));
						setPicksNew(this, false);
					}else {
						
						sendBroadcast(new Intent(ACTION_APP_PICKS_IS_NEW));
					}
					
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Saves one icon as PNG at icon/<pkgName> and returns the decoded bitmap. It returns null when
	 * the path leaves the icon dir, when decoding fails, or when the file exists and is kept. An
	 * existing icon is refetched only when removeCache is true and its deletion succeeds.
	 */
	public static Bitmap downloadPickIcon(String uri,String pkgName,boolean removeCache){
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream os = null;
		Bitmap b = null;
		try{
			
			String fileName = getIconPath(pkgName);
			File imgFile = new File(fileName);
			// Canonical paths catch escaping names, e.g. pkgName "../x" resolves beside icon/ and
			// fails the prefix test.
			if(!isInsideIconDir(imgFile)){
				return null;
			}
			
			if(!imgFile.exists()){
				imgFile.getParentFile().mkdirs();
				imgFile.createNewFile();
			}else{
				if(removeCache && imgFile.delete()){
					imgFile.createNewFile();
				}else{
					return null;
				}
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
		}
		return b;
	}

	/**
	 * Returns only the first line of the cached config written by onHandleIntent; IOExceptions
	 * escape unchecked through SneakyThrows.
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
		return getPicksDir() + "icon/" + fileName;
	}
	
	private static boolean isInsideIconDir(File file) throws IOException {
		String base = new File(getIconPath("")).getCanonicalPath();
		return file.getCanonicalPath().startsWith(base + File.separator);
	}
	
	private static String getConfigFilePath(){
		return getPicksDir() + "app_picks_config";
	}
	
	private static String getPicksDir(){
		String dir = AppPaths.getKkPlayDirectory();
		return dir + "/" + ".picks/";
	}
	
	/**
	 * Starts an app picks update request.
	 * @param onlyIfNewVersion, if true, just request if new version exists
	 */
	public static void requestPicksUpdate(Context context, boolean onlyIfNewVersion){
		
		int picksVersion = getSavedPicksVersion(context);

		Intent intent = new Intent(context,AppPicksConfigService.class);
		intent.setAction(AppPicksConfigService.ACTION_GET_APP_PICKS_CONFIG);
		intent.putExtra(AppPicksConfigService.PREF_APP_PICKS_VERSION, picksVersion);
		intent.putExtra(AppPicksConfigService.PREF_APP_PICKS_VERSION_ONLY_IF_NEW, onlyIfNewVersion);
		context.startService(intent);
	}

	/**
	 * Sets no only-if-new extra, so the service reads false and runs a full update; the agent
	 * string travels as the EXTRA_USERAGENT extra.
	 */
	public static void requestPicksUpdateWithAgent(Context context, String agent){

		int picksVersion = getSavedPicksVersion(context);

		Intent intent = new Intent(context,AppPicksConfigService.class);
		intent.putExtra("EXTRA_USERAGENT", agent);
		intent.setAction(AppPicksConfigService.ACTION_GET_APP_PICKS_CONFIG);
		intent.putExtra(AppPicksConfigService.PREF_APP_PICKS_VERSION, picksVersion);
		context.startService(intent);
	}

	private static int getSavedPicksVersion(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_APP_PICKS_VERSION, 0);
	}

	/**
	 * commit writes synchronously, so the value is stored before the broadcast prompts listeners
	 * to re-read it.
	 */
	public static void setPicksNew(Context context, boolean isNew){
		context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).edit().putBoolean("PICKS_NEW", isNew).commit();
		context.sendBroadcast(new Intent(ACTION_LO_PICKS_ICON_CHANGE));
	}

	public static boolean hasNewPicks(Context context){
		return context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getBoolean("PICKS_NEW", false);
	}

	/**
	 * A saved version of 0 means no full update has completed yet, so picks count as unseen even
	 * while PICKS_NEW is false.
	 */
	public static boolean hasUnseenPicks(Context context){
		if(getSavedPicksVersion(context) == 0) return true;
        return hasNewPicks(context);
    }
}
