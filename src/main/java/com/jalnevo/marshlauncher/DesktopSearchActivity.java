package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The desktop's app search (a long press on the desktop's search bar): the search panel over the
 * launcher's apps, narrowed as the user types; a tap starts the app and closes the search.
 */
public class DesktopSearchActivity extends Activity {

    /** Opens the search from any context (its own task when the context is not an activity). */
    public static void start(Context context) {
        Intent intent = new Intent(context, DesktopSearchActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsSearchView search = (AppsSearchView) getLayoutInflater().inflate(R.layout.apps_search_view, null);
        setContentView(search);
        // The apps the drawer lists: the model's, less the hidden ones.
        ArrayList apps = (ArrayList) LauncherApp.getInstance().getModel().allAppsList.data.clone();
        // The filter works on the clone, so the model's own list keeps the hidden apps.
        Launcher.filterApps(this, apps);
        search.setApps(apps);
    }
}
