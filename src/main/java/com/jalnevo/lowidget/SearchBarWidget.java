/*
 * Shows a search button and a voice search button, keeping each one only when a matching
 * PendingIntent can be built, and shows a toast when neither can be. Clicks go to
 * SearchClickListener and VoiceClickListener. The voice listener calls startVoiceSearch, which
 * first targets the package of the system's global search activity and then falls back to any web
 * search handler. startActivitySafely and startActivityOrToast wrap the launch, so most failures
 * end in a toast instead of an exception.
 */
package com.jalnevo.lowidget;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;

public final class SearchBarWidget extends BaseWidgetView {

    private View searchButtonContainer;
    private View voiceButtonContainer;

    Context context;

    public SearchBarWidget(Context context) {
	super(context);
	this.context = context;
	LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	li.inflate(R.layout.search_bar_layout_widget, this);
        boolean searchVisible = false;
        boolean voiceVisible = false;

        //Finds components
        searchButtonContainer = findViewById(R.id.search_widget_button_container);
        // The PendingIntent is built only as an availability check and is not kept.
        if (buildGlobalSearchIntent(context) != null) {
            searchButtonContainer.setOnClickListener(new SearchClickListener(this));
	    searchVisible = true;
        } else {
            // Removing the container takes it out of the widget's layout.
            removeView(searchButtonContainer);
        }

        voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
        if (buildWebSearchIntent(context) != null) {
            voiceButtonContainer.setOnClickListener(new VoiceClickListener(this));
	    voiceVisible = true;
        } else {
            removeView(voiceButtonContainer);
        }
        if (!searchVisible && !voiceVisible) {
            // Neither search nor voice search is available
            Toast.makeText(context, R.string.lo_search_widget_no_search_and_voice, Toast.LENGTH_SHORT).show();
        }
    }

    private static PendingIntent buildWebSearchIntent(Context context) {
	PendingIntent pending = null;
	try {
	    SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
	    // Restricting the intent to the global search activity's package sends voice queries to
	    // the same provider as text search; when no such activity exists, any handler may answer.
	    ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
	    Intent searchIntent = new Intent("android.speech.action.WEB_SEARCH");
	    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    if (globalSearchActivity != null) {
		searchIntent.setPackage(globalSearchActivity.getPackageName());
	    }
	    // Request code 0 and flags 0; the constructor only tests the result for null.
	    pending = PendingIntent.getActivity(context, 0, searchIntent, 0);
	} catch (ActivityNotFoundException e) {
	    Intent searchIntent = new Intent("android.speech.action.WEB_SEARCH");
	    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    pending = PendingIntent.getActivity(context, 0, searchIntent, 0);
	}
	return pending;
    }

    private static PendingIntent buildGlobalSearchIntent(Context context) {
	PendingIntent pending = null;
	try {
	    SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
	    ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
	    Intent searchIntent = null;
	    // Without a global search activity, searchIntent stays null. Any exception on this path is
	    // swallowed and null is returned, and a null result removes the search button.
	    if (globalSearchActivity != null) {
		searchIntent = new Intent("android.search.action.GLOBAL_SEARCH");
		searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		searchIntent.setComponent(globalSearchActivity);
		Bundle appSearchData = new Bundle();
		if (!appSearchData.containsKey("source")) {
		    // The source extra names this package as the origin of the search.
		    appSearchData.putString("source", context.getPackageName());
		}
		searchIntent.putExtra("app_data", appSearchData);
		String query = (String) null;
		if (!TextUtils.isEmpty(query)) {
		    searchIntent.putExtra("query", query);
		}
	    }
	    pending = PendingIntent.getActivity(context, 0, searchIntent, 0);
	} catch (Exception e) {

	}
	return pending;
    }

    /**
     * Click handler for the voice search button.
     */
    public final void startVoiceSearch() {
	try {
	    SearchManager searchManager = (SearchManager) this.context.getSystemService(Context.SEARCH_SERVICE);
	    ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
	    Intent searchIntent = new Intent("android.speech.action.WEB_SEARCH");
	    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	    if (globalSearchActivity != null) {
		searchIntent.setPackage(globalSearchActivity.getPackageName());
	    }

	    // startActivitySafely does not catch ActivityNotFoundException. A missing handler in the
	    // target package therefore reaches the catch below, which retries without the package
	    // restriction.
	    startActivitySafely(searchIntent, "onClickVoiceButton");
	} catch (ActivityNotFoundException e) {
	    Intent searchIntent = new Intent("android.speech.action.WEB_SEARCH");
	    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivityOrToast(searchIntent, "onClickVoiceButton");
	}
    }

    /**
     * Starts the specified intent safely.
     * 
     * @param intent
     *            The intent to start.
     * @param tag
     *            An optional tag to use in a possible stack crawl.
     */
    private boolean startActivitySafely(Intent intent, Object tag) {
	boolean success = false;
	// Added on every call, because starting an activity from a non-Activity context requires a new
	// task.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	try {
	    context.startActivity(intent);
	    success = true;
	} catch (SecurityException e) {
	    // A permission failure shows a toast and logs the intent with the tag.
	    // ActivityNotFoundException is not caught here and reaches the caller.
	    Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
	    Log.e("SearchWidgetView",
		    "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity. "
			    + "tag=" + tag + " intent=" + intent, e);
	} catch (NullPointerException e) {
	    e.printStackTrace();
	}
	// True only when startActivity returned without throwing.
	return success;
    }

    /**
     * This method is the same as startActivitySafely, but if the Intent doesn't resolve, then show a
     * Toast instead of throwing ActivityNotFoundException
     * 
     * @param intent
     *            The intent to start.
     * @param tag
     *            An optional tag to use in a possible stack crawl.
     */
    private boolean startActivityOrToast(Intent intent, Object tag) {
	boolean success = false;
	try {
	    // Catching ActivityNotFoundException turns an unresolved intent into a false result, so
	    // the toast below is shown instead of the exception.
	    success = startActivitySafely(intent, tag);
	} catch (ActivityNotFoundException e) {
	    // Just show the toast if we can't start the voice search
	}
	if (!success) {
	    Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
	}
	return success;
    }

}
