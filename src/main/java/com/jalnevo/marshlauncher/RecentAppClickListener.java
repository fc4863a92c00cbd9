/*
 * Click handler for the placeholder suggestion slot. It shows a long toast saying there is no
 * recent app yet.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.Toast;

final class RecentAppClickListener implements View.OnClickListener {
    final AppsListAdapter adapter;

    RecentAppClickListener(AppsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View p1) {
        Toast.makeText(adapter.launcher,
                       "No recent app for now.  (You can disable this in setting)", Toast.LENGTH_LONG).show();
    }
}
