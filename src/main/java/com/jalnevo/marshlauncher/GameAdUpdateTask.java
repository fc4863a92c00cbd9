/*
 * Refreshes the ad slots in the game folders from the ad service's offer list. A folder entry is
 * marked for replacement if it matches no offer, if its stored timestamp is more than two days old
 * or cannot be parsed, if its cached icon file is missing, or if an earlier entry in this pass
 * already holds the same app. For each marked entry, the first offer not yet used is saved to
 * SettingsPreferences under the entry's index, and offers whose icons are not cached are queued.
 * At the end, either a FolderUpdateTask downloads the queued icons or a folder-update broadcast is
 * sent.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

final class GameAdUpdateTask implements Runnable {
    private final Context context;

    GameAdUpdateTask(final Context context) {
        this.context = context;
    }

    @Override
	public void run() {
    	// Synchronizes on this task instance, so only concurrent run calls on the same object are
    	// serialized.
    	synchronized (this) {
    		ArrayList offerlist=new ArrayList(5);
    		com.jalnevo.ad.BatMobiAdService.loadOffers(context, offerlist);
    		// With no offers, nothing changes and no broadcast is sent.
    		if(offerlist.size()==0){
    			return;
    		}
    		ArrayList list = Folder.getGameFolders(context);
    		String icon_url="";
    		String log="";
    		String icon_name="";
			StringBuilder urlBuilder = new StringBuilder();
			StringBuilder nameBuilder = new StringBuilder();
			// Collects, by plain concatenation, the app names kept or assigned during this pass.
			// Because contains() on it is a substring test, a name that appears inside a longer
			// name also counts as used.
			StringBuilder tmpapkname = new StringBuilder();
    		for (int i = 0; i < list.size(); i++) {
    			boolean update_adgame = true;
    			AppEntry3 item = (AppEntry3) list.get(i);
    			String compareor = item.appName;
    			String randname = "";
    			for(Iterator it = offerlist.iterator(); it.hasNext();){
    				com.jalnevo.ad.AppPick now=(com.jalnevo.ad.AppPick)it.next();
    				 randname = now.appName;
        			if (randname.equals(compareor)) {
        				update_adgame = false;
        				log = "\u65e7\u7684Game\u5e7f\u544a\u5728\u5e7f\u544a\u5217\u8868\u4e2d\uff0c\u4e0d\u9700\u8981\u66f4\u65b0" + item.appName;
        				break;
        			}
        		}
    	    	// An entry whose name is missing from the offer list is marked for replacement.
    	    	if (update_adgame == true) {
    	    		log = "\u65e7\u7684Game\u5e7f\u544a\u4e0d\u5728\u5e7f\u544a\u5217\u8868\u4e2d\uff0c\u9700\u8981\u66f4\u65b0" + item.appName;
    	    		item.enabled = true;
    	    	}
    	    	if (item.enabled == false) {
    		    	long cur_time = System.currentTimeMillis();
    		    	try {
						// Here iconPath holds a time in milliseconds, and 172800000 ms is 48
						// hours, so an entry stamped 50 hours ago is replaced. A non-numeric value
						// makes Long.valueOf throw, and the catch below marks the entry for
						// replacement.
						if ((cur_time - Long.valueOf(item.iconPath)) > 172800000) {
							item.enabled = true;
							log = "\u65e7\u7684Game\u5e7f\u544a\u8d85\u8fc72\u5929\uff0c\u9700\u8981\u66f4\u65b0" + item.appName;
						} else {
			    	    	log = "\u65e7\u7684Game\u5e7f\u544a\u4e0d\u8d85\u8fc72\u5929\uff0c\u4e0d\u9700\u8981\u66f4\u65b0" + item.appName;
			    	    	String iconpath = com.jalnevo.ad.BatMobiAdService.getIconPath(item.appName);
							if(!com.jalnevo.marshlauncher.util.AppPaths.fileExists(iconpath)){
								log = "\u65e7\u7684Game\u5e7f\u544a\u4e0d\u8d85\u8fc72\u5929,\u4f46\u56fe\u6807\u6587\u4ef6\u4e22\u5931\uff0c\u9700\u8981\u66f4\u65b0" + item.appName;
								item.enabled=true;
							}else{
								// A fresh entry whose icon is present is kept and its name
								// recorded, unless an earlier entry in this pass already claimed
								// the same name.
								String aa=new String(tmpapkname);
								if(aa.contains(item.appName)){
									log = "\u65e7\u7684Game\u5e7f\u544a\u4e0d\u8d85\u8fc72\u5929,\u56fe\u6807\u6587\u4ef6\u672a\u4e22\u5931\uff0c\u91cd\u590d\u5e7f\u544a\uff0c\u9700\u8981\u66f4\u65b0" + item.appName;
									item.enabled=true;
								}else{
									tmpapkname.append(item.appName);
								}
							}
						}
					} catch (Exception e) {
						item.enabled=true;
					}
				}

    	    	if (item.enabled == true) {
    	    		log = "\u9700\u8981\u66f4\u65b0Game\u5e7f\u544a" + item.appName;
    	    		// Searches for the first offer that is neither the current app nor already
    	    		// used in this pass. Once an offer is taken, the loop ends.
    	    		String aa=new String(tmpapkname);
    	    		Iterator it = offerlist.iterator();
    	    		String appname="";
    	    		String extra="";
    	    		String title="";
    	    		String caltime="";
    	    		String content = "";
    	    		while(it.hasNext()){
    	    			com.jalnevo.ad.AppPick now=(com.jalnevo.ad.AppPick)it.next();
    	    			if(now.appName.equals(item.appName)){
    	    				continue;
    	    			}
    	    			if(aa.contains(now.appName)){
    	    				continue;
    	    			}
    	    			icon_url=now.iconUrl;
    		    		icon_name=now.appName;
    	    			tmpapkname.append(now.appName);
    	    			appname=now.appName;//app name
    					extra=now.extra;
    					title=now.title.trim().toLowerCase();
    					caltime=System.currentTimeMillis()+"";
    					String cacheIconPath = now.iconPath;
    					// The saved record joins six fields with ';;': the name, the enabled flag,
    					// the lowercased title, extra, the raw title, and the current time in
    					// milliseconds.
    					StringBuilder builder = new StringBuilder(64);
    	                builder.append(appname);
    	                builder.append(";;");
    	                builder.append(now.enabled);//enable
    	                builder.append(";;");
    	                builder.append(title);//title
    	                builder.append(";;");
    	                builder.append(extra);//extra 
    	                builder.append(";;");
    	                builder.append(now.title);
    	                builder.append(";;");
    	                builder.append(caltime);
    	                content = builder.toString();
    	                // If the offer has no cached icon path, the search ends without saving
    	                // anything for this entry, even though the name was already recorded as
    	                // used.
    	                if(cacheIconPath == null || cacheIconPath.equals("")){
    	                	break;
    	                }
    	                if(com.jalnevo.marshlauncher.util.AppPaths.fileExists(cacheIconPath)){
    	                	log = "\u5e7f\u544a\u56fe\u6807\u5b58\u5728\u4e0d\u9700\u8981\u4e0b\u8f7d"+icon_name;
    	                }else{
    	                	log = "\u5e7f\u544a\u56fe\u6807\u4e0d\u5b58\u5728\u9700\u8981\u4e0b\u8f7d"+icon_name;
        					urlBuilder.append(icon_url).append(";;");
        	                nameBuilder.append(icon_name).append(";;");
    	                }
    	                // The record is stored under the entry's list index i, so slot positions
    	                // follow the order returned by getGameFolders.
    	                com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences.setKkAdGame(context, i, content);
    	                break;
    	    		}
    	    	}
    	    	else {
    	    		log = "\u7565\u8fc7Game\u5e7f\u544a" + item.appTitle;
    	    	}
    	    }
    		String  image_url = new String(urlBuilder);
    		String image_name = new String(nameBuilder);
    		// Every queued URL ends in ';;', so any queued icon starts the download. Otherwise the
    		// folder is told to update right away.
    		if(image_url.contains(";;")){
      	      FolderUpdateTask task= new FolderUpdateTask(context);
      	      task.execute(image_url,image_name);
    		}else{
    			Intent intent = new Intent("com.jalnevo.UPDATA_GAME_FOLDER_ACTION");
    			context.sendBroadcast(intent);
    		}
        }
	}
}
