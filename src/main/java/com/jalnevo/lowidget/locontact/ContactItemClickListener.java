/*
 * Closes the contact picker when a row is tapped. First it stores the chosen contact for the
 * widget named in the launching intent and notifies that widget by broadcast.
 */
package com.jalnevo.lowidget.locontact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.lowidget.rahmen.util.BitmapStorage;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactsSelectActivity activity;

	ContactItemClickListener(ContactsSelectActivity contact) {
		activity = contact;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int widgetId = activity.getIntent().getIntExtra(ContactWidget.EXTRA_WIDGET_ID,ContactWidget.INVALID_ID);
		// Without a widget id extra, the default -1 skips saving and the picker just closes.
		if (widgetId != ContactWidget.INVALID_ID) {
			boolean isDropWidget = activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, false);
			boolean isUpdate = activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, false);
			
			// The photo is written to a file first, so that only its returned path goes into
			// ContactStore.
			String filepath = BitmapStorage.saveBitmap(activity, ((ContactEntry) activity.contacts.get(position)).getPhoto());
			activity.saveContact(widgetId, ((ContactEntry) activity.contacts.get(position)).getName(),((ContactEntry) activity.contacts.get(position)).getNumber(),filepath);
			// A new widget gets the create broadcast with its drop flag; an existing one gets the
			// update event, which WidgetUpdateReceiver matches by widget id.
			if(!isUpdate){
				Intent intent = new Intent(ContactWidget.SELECT_CREATE_ACTION);
				intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
				intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
				activity.sendBroadcast(intent);
			}else{
				Intent intent = new Intent(ContactWidget.UPDATE_EVENT_ACTION);
				intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
				activity.sendBroadcast(intent);
			}

		}
		activity.finish();

	}

}
