/*
 * Handles a tap in the shortcuts tab by starting the chosen shortcut-creating activity for a
 * result under REQUEST_SHORTCUT, which onActivityResult then stores. This adapter has no header
 * row, so getIntentAt returns an intent here.
 */
package com.jalnevo.marshlauncher.gesture;

import android.view.View;
import android.widget.AdapterView;

final class ShortcutActivityClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity activity;

    ShortcutActivityClickListener(AppChooserActivity appChooserActivity) {
        activity = appChooserActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        activity.startActivityForResult(activity.shortcutsAdapter.getIntentAt(i), AppChooserActivity.REQUEST_SHORTCUT);
    }
}
