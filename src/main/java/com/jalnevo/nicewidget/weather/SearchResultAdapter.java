/*
 * Shows the panel's search results as rows of "locality,country". It reads panel.results on every
 * call instead of keeping its own reference, so replacing that list in the panel and calling
 * notifyDataSetChanged is enough to refresh the rows.
 */
package com.jalnevo.nicewidget.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;

final class SearchResultAdapter extends BaseAdapter {
	final SettingsPanel panel;

	public SearchResultAdapter(SettingsPanel settingsPanel) {
		panel = settingsPanel;
		// Creates an empty list when none exists yet, so getCount and the panel's clearSearch can
		// use results before any search returns.
		if (panel.results == null) {
			panel.results = new ArrayList<Place>(1);
		}
	}
	
	@Override
	public final int getCount() {
		return panel.results.size();
	}

	@Override
	public final Object getItem(int position) {
		return panel.results.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi;
			vi = LayoutInflater.from(panel.getContext());
			v = vi.inflate(R.layout.widget_weather_setting_search_listitem,
					parent, false);
		}
		Place p = (Place) panel.results.get(position);
		TextView label = ((TextView) v
				.findViewById(R.id.setting_search_label_location));
		// Shows locality and country joined by a bare comma, e.g. "Paris,France"; a place with no
		// country shows ",null" after its locality.
		label.setText(p.getLocality() + "," + p.getCountry());
		// The tag carries the Place and the panel is the listener, so a tap reaches
		// SettingsPanel.onClick, which reads the place back from the tag.
		label.setTag(p);
		label.setOnClickListener(panel);
		return v;
	}
}
