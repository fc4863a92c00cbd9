/*
 * Lets the user pick an icon from an icon-theme package for an app. It reads the app name and
 * theme package from the intent, loads the theme with IconThemeLoader and closes at once on any
 * load failure. The names shown are the theme's custom icon names or, when there are none, the
 * keys of its theme icon map sorted by IconNameComparator. A ChangeIconAdapter feeds the list, and
 * itemClickListener holds a ChangeIconClickListener that returns a clicked icon as the activity
 * result.
 */
package com.jalnevo.marshlauncher.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ListView;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.IconThemeLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class ChangeIconSelectActivity extends Activity {

    ListView listView;
    ChangeIconAdapter adapter;
    View.OnClickListener itemClickListener;
    ArrayList iconNames;
    String packageName;
    Resources appResources;
    IconThemeLoader themeLoader;
    private boolean hasCustomIcons;
    private final int maxIcons = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_selected_activity);
        setTitle(getIntent().getStringExtra("app_name"));
        packageName = getIntent().getStringExtra("package_name");
		themeLoader = new IconThemeLoader(false);
		// Every catch finishes and returns, so nothing below runs against an unloaded theme.
		try {
			themeLoader.load(this, packageName);
		} catch (PackageManager.NameNotFoundException e) {
			finish();
			return;
		} catch (IOException e) {
			finish();
			return;
		} catch (SAXException e) {
			finish();
			return;
		} catch (Exception e) {
			finish();
			return;
		}
		// A failed lookup leaves appResources null.
		if (appResources == null) {
			PackageManager pm = this.getPackageManager();
			try {
				appResources = pm.getResourcesForApplication(packageName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		// Any exception here is swallowed and can leave iconNames null. hasCustomIcons records
		// which of the two sources supplied the names.
		try {
			iconNames = themeLoader.getCustomIconNames();
			if (iconNames == null || iconNames.size() == 0) {
				HashMap areaIconMap = themeLoader.getThemeIconMap();
				iconNames = new ArrayList(areaIconMap.keySet());
				Collections.sort(iconNames, new IconNameComparator(this));
				hasCustomIcons = false;
			} else {
				hasCustomIcons = true;
			}
		} catch (Exception e) {}
		
		listView =(ListView) findViewById(R.id.change_icon_listview);
		adapter = new ChangeIconAdapter(this, this);
		listView.setAdapter(adapter);
		itemClickListener = new ChangeIconClickListener(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Paired with the onPause call so the tracker sees each visible period.
    	ActivityTracker.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	ActivityTracker.onPause(this);
    }
    
    /**
     * Kills the whole process as the activity is closed. A rotation recreates it in this process,
     * so that keeps it. The super call after the kill may never run.
     */
    @Override
	protected void onDestroy() {
		if (!isChangingConfigurations()) {
			Process.killProcess(Process.myPid());
		}
		super.onDestroy();
	}
    
}
