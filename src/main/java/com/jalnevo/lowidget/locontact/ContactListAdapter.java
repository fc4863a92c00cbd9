/*
 * Feeds the picker's ListView from the activity's contacts list and builds each row from an
 * entry's name, number and photo.
 */
package com.jalnevo.lowidget.locontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

final class ContactListAdapter extends BaseAdapter {

	final ContactsSelectActivity activity;

	public ContactListAdapter(ContactsSelectActivity contact,
			Context context) {
		activity = contact;
		// Stores the context on the activity; getView then uses it to inflate rows.
		activity.context = context;
	}

	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the entry, so callers must index activity.contacts to
		// reach the contact.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity.context).inflate(
				R.layout.activity_contacts_list, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.contacts_list_image);
		TextView title = (TextView) view
				.findViewById(R.id.contacts_list_title);
		TextView text = (TextView) view.findViewById(R.id.contacts_list_text);
		// Positions index the sorted contacts list directly, so the list must not change while the
		// adapter is shown.
		title.setText(((ContactEntry) activity.contacts.get(position)).getName());
		text.setText(((ContactEntry) activity.contacts.get(position)).getNumber());
		image.setImageBitmap(((ContactEntry) activity.contacts.get(position)).getPhoto());
		return view;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

}
