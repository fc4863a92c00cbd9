/*
 * Lists the device's phone contacts sorted by name and lets the user pick one for a contact
 * widget. onCreate reads every phone row from the contacts provider into the contacts list with a
 * decoded photo. It then hands the list to ContactListAdapter and ContactItemClickListener, which
 * read it by position. The click listener calls saveContact, and start launches the activity with
 * the widget id and the create-or-update flags.
 */
package com.jalnevo.lowidget.locontact;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.widget.ListView;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsSelectActivity extends ListActivity {

	Context context = null;
	// 联系人
	List contacts = new ArrayList();
	ListView listView = null;
	// 适配器Adapter定义
	ContactListAdapter adapter = null;
	/**
	 * Column order fixes the cursor indices used below: 0 name, 1 number, 2 photo id, 3 contact
	 * id.
	 */
	private static final String[] PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	// 获取联系人
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		listView = this.getListView();
		ContentResolver resolver = context.getContentResolver();
		// fun: 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PROJECTION,
				null, null, null);
		if (phoneCursor != null) {
			// Each phone row becomes one entry, so a contact with two numbers is listed twice.
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				// Rows without a number are dropped, since the widget stores and dials the number.
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				// 得到联系人ID
				Long contactid = phoneCursor.getLong(3);
				// 得到联系人图标ID
				Long photoid = phoneCursor.getLong(2);
				// 得到联系人头像Bitamp
				Bitmap contactPhoto = null;
				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoid > 0) {
					// 得到联系人头像
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactid);
					// The photo is looked up by contact id; the photo id only decides whether one
					// exists.
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
					if (input != null) {
						StreamCloser.close(input);
					}
				} else {
					// 默认头像
					contactPhoto = BitmapFactory
							.decodeResource(getResources(), R.drawable.widget_contact);
				}
				// 给每一个联系人赋值
				ContactEntry contact = new ContactEntry();
				contact.setName(contactName);
				contact.setNumber(phoneNumber);
				contact.setPhoto(contactPhoto);
				contacts.add(contact);
			}

			phoneCursor.close();
		}

		// 对获取的联系人数据集排序
		if (contacts.size() > 0) {
			// Sorting happens before the adapter is built, so adapter positions and click
			// positions both refer to the sorted order.
			Collections.sort(contacts, new ContactNameComparator(this));
		}
		// 创建适配器
		adapter = new ContactListAdapter(this, this);
		this.setListAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

	protected final void saveContact(int id, String name, String number,
			String icon) {
		// The widget id becomes the preference key, so a later save for the same widget overwrites
		// the earlier contact.
		ContactStore storage = new ContactStore(this);
		ContactInfo info = new ContactInfo();
		info.setId(id);
		info.setName(name);
		info.setNumber(number);
		info.setPhotoPath(icon);
		storage.saveContact(info);
	}

	/**
	 * With isUpdate true, the picker sends the update event that an empty ContactWidget listens
	 * for; with false, it sends the create broadcast carrying isDropWidget.
	 */
	public static void start(Activity context, int widgetId,
			boolean isDropWidget, boolean isUpdate) {
		Intent intent = new Intent(context, ContactsSelectActivity.class);
		intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
		intent.putExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, isUpdate);
		context.startActivity(intent);
	}

}
