/*
 * Refreshes an empty contact widget when the picker broadcasts the update event for its widget id,
 * then stops listening.
 */
package com.jalnevo.lowidget.locontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetUpdateReceiver extends BroadcastReceiver {
	final ContactWidget widget;

	WidgetUpdateReceiver(ContactWidget contact) {
		widget = contact;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (TextUtils.equals(intent.getAction(), ContactWidget.UPDATE_EVENT_ACTION)) {
			int updateid = intent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
			// All contact widgets share this action, so only a matching id triggers a reload.
			if (updateid == widget.widgetId) {
				ContactInfo contact = widget.store.loadContact(widget.widgetId);
				// If nothing is stored yet, the receiver stays registered for a later update.
				if (contact != null) {
					widget.showContact(contact);
					widget.empty = false;
					// The exception is ignored because onDetachedFromWindow may already have
					// unregistered the receiver.
					try {
						widget.getContext().unregisterReceiver(widget.updateReceiver);
					} catch (Exception ex) {
					}
				}
			}
		}

	}

}
