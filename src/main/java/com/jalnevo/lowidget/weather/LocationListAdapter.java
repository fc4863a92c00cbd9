/*
 * Feeds the location chooser's list with LocationInfo search results, and shows one
 * automatic-location row whenever the list is empty. Every accessor tests the same case, position
 * 0 with no locations: there the row has no item, the id -1 and the automatic-mode strings, while
 * any other position reads the LocationInfo at that index. setLocations swaps the list and
 * refreshes attached views.
 */
package com.jalnevo.lowidget.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Location choice list adapter.
 */
final class LocationListAdapter extends BaseAdapter {
    /**
     * The dialog's activity supplies the LayoutInflater for new rows.
     */
    final LocationChooserDialog dialog;
    private List locations;

    private LocationListAdapter(LocationChooserDialog dialog) {
        locations = new ArrayList();
        this.dialog = dialog;
    }

    LocationListAdapter(LocationChooserDialog dialog, byte byte0) {
        this(dialog);
    }

    /**
     * A null list becomes an empty one, which brings back the automatic row; the given list is
     * kept, not copied.
     */
    public final void setLocations(List list) {
        if (list == null) {
            list = new ArrayList();
        }
        locations = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Never below one: zero locations give a count of 1 for the placeholder row, three give 3.
        return Math.max(1, locations.size());
    }

    @Override
    public final Object getItem(int i) {
        if (i == 0 && locations.size() == 0) {
            return null;
        } else {
            return locations.get(i);
        }
    }

    /**
     * Return location key by position.
     */
    public final String getLocationKey(int i) {
        if (i == 0 && locations.size() == 0) {
            //AUTO_MODE
            return "";
        } else {
            LocationInfo location = (LocationInfo) locations.get(i);
            StringBuilder builder = new StringBuilder();
            // The key is the id, a comma, then the title; id 7 and title Oslo give 7,Oslo.
            builder.append(location.id).append(",").append(location.title);
            return builder.toString();
        }
    }

    @Override
    public final long getItemId(int i) {
        if (i == 0 && locations.size() == 0) {
            return -1L;
        } else {
            // Real rows use the hash of the id string as their row id.
            return ((LocationInfo) locations.get(i)).id.hashCode();
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        // A recycled view is reused; only a missing one is inflated, without attaching it to the
        // parent.
        if (view == null)
            view1 = LayoutInflater.from(dialog.getActivity()).inflate(
                    R.layout.weather_list_item_location_result, viewgroup,
                    false);
        if (i == 0 && locations.size() == 0) {
            //AUTO_MODE
            ((TextView) view1.findViewById(android.R.id.text1))
                    .setText(R.string.pref_weather_location_automatic);
            ((TextView) view1.findViewById(android.R.id.text2))
                    .setText(R.string.pref_weather_location_automatic_description);
        } else {
            LocationInfo locationinfo = (LocationInfo) locations.get(i);
            ((TextView) view1.findViewById(android.R.id.text1))
                    .setText(locationinfo.title);
            ((TextView) view1.findViewById(android.R.id.text2))
                    .setText(locationinfo.summary);
        }
        return view1;
    }
}
