/*
 * Handles taps on a contact widget: an empty widget opens the contact picker, and a filled one
 * places a call to the stored number.
 */
package com.jalnevo.lowidget.locontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WidgetClickListener implements View.OnClickListener {

	final ContactWidget widget;
	private final Context context;

	WidgetClickListener(ContactWidget contact, Context ct) {
		widget = contact;
		context = ct;
	}

	@Override
	public final void onClick(View v) {
		if (widget.empty) {
			// The context must be an Activity for this cast to succeed.
			ContactsSelectActivity.start((Activity) context, widget.widgetId, false, true);
		} else {
			ContactInfo contact = widget.store.loadContact(widget.widgetId);
			if (contact != null) {

				// For the number 555 this builds tel:555; ACTION_CALL dials at once and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getNumber()));
	            context.startActivity(intent);
			}
		}
	}
}
