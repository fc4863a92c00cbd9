/*
 * Shows one stored contact as a launcher bubble, or an add-contact placeholder when nothing is
 * stored for the widget id. An empty widget registers WidgetUpdateReceiver, and
 * WidgetClickListener opens the picker. Once the picker saves a contact and broadcasts, the
 * receiver redraws the bubble and unregisters itself. Both helpers share the empty flag and the
 * store.
 */
package com.jalnevo.lowidget.locontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnevo.lowidget.rahmen.util.BitmapStorage;
import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.BubbleTextView;
import com.jalnevo.marshlauncher.R;

public final class ContactWidget extends BaseWidgetView {

	public static String SELECT_CREATE_ACTION = "com.jalnevo.widget.ACTION_SELECT_CREATE_CONTACT";
	public static String UPDATE_EVENT_ACTION = "com.jalnevo.lowidget.contact.ACTION_CONTACT_UPDATE_EVENT";
	public static String EXTRA_WIDGET_ID = "widget_id";
	public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
	public static String EXTRA_IS_UPDATE_WIDGET = "is_update_widget";
	public static int INVALID_ID = -1;
	/**
	 * Holds INVALID_ID until the constructor assigns the id the contact is stored under.
	 */
	int widgetId = INVALID_ID;
    BroadcastReceiver updateReceiver = new WidgetUpdateReceiver(this);
    private BubbleTextView bubbleView;
    ContactStore store = null;
    boolean empty = false;

	public ContactWidget(Context context, int wid) {
		super(context);
		this.widgetId = wid;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contact_widget_application, this);
		bubbleView = (BubbleTextView) view.findViewById(R.id.contact_bubble_id);
		store = new ContactStore(context);
		ContactInfo contact = store.loadContact(widgetId);
		if (contact != null) {
			showContact(contact);
			empty = false;
		} else {
			bubbleView.setIconAndTitle(BitmapFactory.decodeResource(getResources(),R.drawable.contact_photo_add), getResources().getString(R.string.contact_widget_title));
			// Only an empty widget listens for updates; a widget built with a stored contact never
			// registers.
			context.registerReceiver(updateReceiver, new IntentFilter(UPDATE_EVENT_ACTION));
			empty = true;
		}
		bubbleView.setOnClickListener(new WidgetClickListener(this, context));
	}

	protected final void showContact(ContactInfo contact) {
		String filepath = contact.getPhotoPath();
		// A null or empty path falls back to the bundled default photo.
		if (filepath == null || filepath.equals("")) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_preview_contact_photo_default);
			bubbleView.setIconAndTitle(bitmap, contact.getName());
		} else {
			Bitmap bitmap = BitmapStorage.loadBitmap(getContext(), filepath);
			bubbleView.setIconAndTitle(bitmap, contact.getName());
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. That happens when a contact existed at construction or the receiver
			// already unregistered itself.
			getContext().unregisterReceiver(updateReceiver);
		} catch (Exception e) {
		}
	}

}
