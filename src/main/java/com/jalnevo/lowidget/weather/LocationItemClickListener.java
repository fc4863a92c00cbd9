/*
 * Handles a tap on a search result by saving that row's location key, then always dismisses the
 * dialog.
 */
package com.jalnevo.lowidget.weather;

import android.view.View;
import android.widget.AdapterView;

final class LocationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LocationChooserDialog fragment;

    LocationItemClickListener(LocationChooserDialog locationchooserdialog) {
        super();
        fragment = locationchooserdialog;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String locationId = fragment.adapter.getLocationKey(position);
        // A fragment made without newInstance has no context, so it falls back to the activity's
        // application context. If neither is available, the location is not saved.
        if (fragment.context == null && fragment.getActivity() != null) {
            fragment.context = fragment.getActivity().getApplicationContext();
        }
        if (fragment.context != null) {
            LocationChooserDialog.saveLocation(fragment.context, locationId);
        }
        fragment.dismiss();
    }
}
