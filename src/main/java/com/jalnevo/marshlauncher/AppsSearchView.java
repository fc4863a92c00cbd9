/*
 * App search panel. onFinishInflate attaches listeners to the edit field and the action button.
 * setApps keeps a name-sorted copy of the apps, binds SearchResultsAdapter to either the list or
 * the grid and raises the keyboard. closeSearch clears the results, hides the keyboard and asks
 * the Launcher to hide this view.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsSearchView extends LinearLayout {

    Context context;
    LayoutInflater inflater;
    EditText searchEdit;
    ListView resultList;
    private GridView resultGrid;
    private View actionButton;
    SearchResultsAdapter searchAdapter;
    /**
     * Name-sorted copy of the last list given to setApps; null until the first call.
     */
    ArrayList filteredApps;
    ArrayList results = new ArrayList();
    final Object lock = new Object();

    public AppsSearchView(Context context) {
        this(context, null);
    }

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    protected void onFinishInflate() {
        searchEdit = (EditText) findViewById(R.id.apps_search_view_edit);
        resultList = (ListView) findViewById(R.id.apps_search_view_list);
        resultGrid = (GridView) findViewById(R.id.apps_search_view_grid);
        actionButton = findViewById(R.id.apps_search_view_action);
        // Each listener receives this view so it can reach the fields and methods here.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        actionButton.setOnClickListener(new SearchActionClickListener(this));
        super.onFinishInflate();
    }

    /**
     * Opens the URI built from the two parts with a matching activity
     */
    public final void openUri(String uriString, final String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString + appName));
        // The URI is the two strings joined without encoding. Checking resolveActivity first means
        // an intent with no handler is never started; a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            this.getContext().startActivity(intent);
        } else {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies list into the reused filteredApps and sorts it by app name. If resultList is still
     * null, as before onFinishInflate, only the data is updated. The adapter is created once and
     * set on the list when the list is visible, otherwise on the grid. Then the edit field takes
     * focus and the keyboard is shown.
     */
    public final void setApps(List list) {

        if (filteredApps == null) {
            filteredApps = new ArrayList();
        } else {
            filteredApps.clear();
        }
        filteredApps.addAll(list);
        Collections.sort(filteredApps, LauncherModel.getAppNameComparator());
        if (resultList != null) {
            if (searchAdapter == null) {
                searchAdapter = new SearchResultsAdapter(this);
            }
            if (resultList.getVisibility() == View.VISIBLE) {
                resultList.setAdapter(searchAdapter);
            } else {
                resultGrid.setAdapter(searchAdapter);
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchEdit.requestFocus();
            imm.showSoftInput(searchEdit, 0);
            return;
        }
    }

    /**
     * Clears the results, hides the keyboard and closes the search in the launcher
     */
    static void closeSearch(AppsSearchView view) {
        // Only acts when the view's context is a Launcher; in any other context the call does
        // nothing.
        if (view.context instanceof Launcher) {
            view.filteredApps.clear();
            view.results.clear();
            view.hideKeyboard();
            ((Launcher) view.context).hideAppsSearchView();
        }
    }

    /**
     * Hide keyboard
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEdit.requestFocus();
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
