/*
 * Fills the shared static pick list from AdAppRecommendActivity, then removes picks whose package
 * already has a launcher activity installed. AppPicksWidget runs it directly in its constructor
 * instead of posting it to a handler.
 */
package com.jalnevo.lowidget;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.ad.AppPick;

import org.json.JSONException;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.Intent;

import java.util.List;

final class PicksLoadTask implements Runnable {

	PicksLoadTask(AppPicksWidget widget) {
		this.widget = widget;
	}

	final AppPicksWidget widget;

	@Override
	public final void run() {
		widget.apps = AdAppRecommendActivity.loadBatMobiPicks(widget.context);
		try{
			AdAppRecommendActivity.loadPicks(this.widget.context, AppPicksWidget.apps);
		}catch(JSONException e){
			e.printStackTrace();
		}

		// drop picks whose apps are already installed
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		final PackageManager pm = this.widget.context.getPackageManager();
		List<ResolveInfo> launcherApps = pm.queryIntentActivities(mainIntent, 0);

		for(ResolveInfo launcherApp : launcherApps) {
			String pn = launcherApp.activityInfo.packageName;
			if (pn != null){
				for(int i = 0;i<AppPicksWidget.apps.size();i++){
					if(pn.equals(((AppPick)AppPicksWidget.apps.get(i)).packageName)){
						// Each launcher activity drops at most the first matching pick; the break
						// stops the loop before the index shift from the removal can skip an
						// element.
						AppPicksWidget.apps.remove(i);
						break;
					}
				}
			}
		}
	}
}
