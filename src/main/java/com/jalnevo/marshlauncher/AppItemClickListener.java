/*
 * Starts the activity stored in the tapped view's AppInfo tag when the item is clicked; items
 * whose intent is null do nothing.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

    final Launcher launcher;

    AppItemClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The view's tag must be an AppInfo, or the cast throws.
        if (((AppInfo) view.getTag()).intent != null) {
            launcher.startActivity(((AppInfo) view.getTag()).intent);
        }
    }
}
