/*
 * A dialog fragment for choosing the weather location. Each change to the query field is debounced
 * through QueryHandler, which restarts a LocationLoader whose result list feeds
 * LocationListAdapter. A row click goes through LocationItemClickListener to saveLocation.
 * saveLocation either stores the chosen place id and name with auto-search turned off, or turns
 * auto-search on. Either way it starts a WeatherUpdateTask with no view. Only newInstance sets the
 * context field, so a fragment built through the no-argument constructor has none until the click
 * listener fills it in.
 */
package com.jalnevo.lowidget.weather;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;
import com.jalnevo.marshlauncher.R;

import java.util.List;

public final class LocationChooserDialog extends DialogFragment implements
        LoaderManager.LoaderCallbacks, TextWatcher {

    /**
     * Created lazily by bindAdapter once the fragment is added; LocationItemClickListener reads it
     * to map a clicked row to its key.
     */
    LocationListAdapter adapter;
    public Context context;
    public f dialog;
    private ListView listView;
    private Handler searchHandler;
    /**
     * Latest text of the query field; QueryHandler reads it when its delayed message fires, not
     * when the message was posted.
     */
    String query;

    public LocationChooserDialog() {
        // new Handler() binds to the looper of the constructing thread, which is where
        // handleMessage later runs.
        searchHandler = new QueryHandler(this);
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        bindAdapter();
    }

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Holo_Light);
        LayoutInflater layoutInflater = LayoutInflater.from(contextThemeWrapper);
        View dialogView = layoutInflater.inflate(R.layout.weather_dialog_location_chooser, null);
        TextView queryText = (TextView) dialogView.findViewById(R.id.location_query);
        queryText.addTextChangedListener(this);
        listView = (ListView) dialogView.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new LocationItemClickListener(this));
        bindAdapter();
        j builder = new j(getActivity()).a(r.LIGHT).a(dialogView);
        dialog = builder.g();
        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the window resizes above
        // the keyboard while the query is typed.
        dialog.getWindow().setSoftInputMode(16);
        return dialog;
    }

    public final Loader onCreateLoader(int id, Bundle args) {
        // The "query" key matches the Bundle built in QueryHandler; a null string is passed to
        // LocationLoader unchanged.
        String q = args.getString("query");
        return new LocationLoader(q, getActivity());
    }

    public final void onLoadFinished(Loader loader, Object data) {
        List results = (List) data;
        adapter.setLocations(results);
    }

    public final void onLoaderReset(Loader loader) {
        // Empties the adapter's rows when the loader's data is no longer valid.
        adapter.setLocations(null);
    }

    public static LocationChooserDialog newInstance(Context context) {
        LocationChooserDialog locationChooserDialog = new LocationChooserDialog();
        locationChooserDialog.context = context;
        return locationChooserDialog;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        query = s.toString();
        // Debounce: only the first keystroke of a burst posts message 0. For example, typing "P",
        // "a", "r" within half a second posts once at "P"; the later keys only update query. After
        // 500 ms the loader runs once with "Par".
        if (!searchHandler.hasMessages(0)) {
            searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0), 500L);
        }
    }

    /**
     * Called from onAttach and from onCreateDialog, because the list view may or may not exist yet
     * when the fragment attaches. The first call that finds the fragment added creates the
     * adapter. Any call that finds both the adapter and the list attaches them.
     */
    private void bindAdapter() {
        if (isAdded() && adapter == null) {
            adapter = new LocationListAdapter(this, (byte) 0);
        }
        if (adapter != null && listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * The key is split into at most three comma-separated parts: the first is stored as the
     * location id and the second as the name. For example, "123,Paris,France" stores id "123" and
     * name "Paris" and turns auto-search off. Each preference is committed through its own editor.
     */
    public static void saveLocation(Context context, String key) {
        String[] tempKey = key.split(",", 3);
        if (!TextUtils.isEmpty(key) && key.indexOf(',') >= 0) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("key_weather_auto_search_mode", false)
                    .commit();
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("key_weather_location_id",
                            tempKey[0]).commit();
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("key_weather_location_name",
                            tempKey[1]).commit();

            // A null view means only the stored data and preferences are refreshed; no MainView is
            // updated by this task.
            new WeatherUpdateTask(context,null).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new Integer[] { null });
        } else {
            // An empty key, or one without a comma, switches back to automatic location search and
            // leaves the stored id and name as they were.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("key_weather_auto_search_mode", true)
                    .commit();
            new WeatherUpdateTask(context,null).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new Integer[] { null });
        }
    }

}
