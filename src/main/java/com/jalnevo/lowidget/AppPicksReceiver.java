/*
 * Reacts to broadcasts for an AppPicksWidget by changing its shared state directly. Screen off
 * cancels the pending rotation. Screen on counts one more resume and posts the rotation again. The
 * update action reloads the pick list and drops picks for apps that already have a launcher entry.
 * It then resets cycleCount to -1 and posts refreshTask, so the next rotatePicks call reshuffles
 * at once.
 */
package com.jalnevo.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.ad.AppPick;

import java.util.List;

import org.json.JSONException;

final class AppPicksReceiver extends BroadcastReceiver {
    AppPicksReceiver(AppPicksWidget picksWidget) {
	super();
	widget = picksWidget;
    }

    final AppPicksWidget widget;
    @Override
    public final void onReceive(Context context, Intent intent) {
	// Removing the callbacks ends the rotation chain, because PicksRotateTask reschedules itself
	// only from inside its own run.
	if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) && (widget.handler != null) && (widget.rotateTask != null))
	    widget.handler.removeCallbacks(widget.rotateTask);

	if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) && (widget.handler != null) && (widget.rotateTask != null)) {
	    widget.cycleCount += 1;
	    widget.handler.post(widget.rotateTask);
	}
	if(intent.getAction().equals("com.jalnevo.ACTION_UPDATE_APP_PICKS")
		&& widget.handler != null && widget.refreshTask != null) {
	    widget.apps = AdAppRecommendActivity.loadBatMobiPicks(widget.context);
	    try{
		AdAppRecommendActivity.loadPicks(widget.context, widget.apps);
	    }catch(JSONException e){
		e.printStackTrace();
	    }
	    // drop picks whose apps are already installed
	    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

	    final PackageManager pm = widget.context.getPackageManager();
	    List<ResolveInfo> launcherApps = pm.queryIntentActivities(mainIntent, 0);

	    for(ResolveInfo launcherApp : launcherApps) {
		String pn = launcherApp.activityInfo.packageName;
		if (pn != null){
		    for(int i = 0;i<widget.apps.size();i++){
			if(pn.equals(((AppPick)widget.apps.get(i)).packageName)){
			    // The break stops the index loop once a removal shifts later picks down, so each
			    // launcher activity drops at most one pick.
			    widget.apps.remove(i);
			    break;
			}
		    }
		}
	    }

	    // -1 is outside 0..20, so rotatePicks skips its early return and reshuffles when the
	    // posted refresh runs.
	    widget.cycleCount = -1;
	    widget.handler.post(widget.refreshTask);
	}
    }
}
