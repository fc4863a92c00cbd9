/*
 * Persists one contact per widget in a shared preferences file, keyed by the widget id as text and
 * stored as "name;number;photoPath;". saveContact writes that string, loadContact splits it back,
 * and deleteContact removes the entry together with its photo file.
 */
package com.jalnevo.lowidget.locontact;

import android.content.Context;
import android.content.SharedPreferences;

public final class ContactStore {
	private static String PREFS_NAME = "contact_share_pre";
	private SharedPreferences preferences;

	public ContactStore(Context ctx) {
		preferences = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_MULTI_PROCESS);
	}

	public final ContactInfo loadContact(int widgetId) {
		String contactString = preferences.getString("" + widgetId, "");
		if (contactString.equals("")) {
			return null;
		}
		ContactInfo info = new ContactInfo();
		info.setId(widgetId);
		// For example, "Ann;555;p.png;" splits into 3 fields plus one trailing empty string,
		// because the limit -1 keeps trailing empty strings.
		String[] message = contactString.split(";", -1);
		// Any string that does not split into exactly four pieces is treated as no contact.
		if (message == null || message.length != 4)
			return null;
		info.setName(message[0]);
		info.setNumber(message[1]);
		info.setPhotoPath(message[2]);
		return info;
	}

	public final void saveContact(ContactInfo contact) {
		int widgetId = contact.getId();
		String name = contact.getName();
		String number = contact.getNumber(); 
		String photoPath = contact.getPhotoPath();
		StringBuffer sb = new StringBuffer();
		sb.append(name).append(";").append(number).append(";").append(photoPath).append(";");
		// commit writes synchronously, so a loadContact right after this sees the new value.
		preferences.edit().putString("" + widgetId, sb.toString()).commit();
	}

	public final void deleteContact(Context context,int widgetId) {
		// The entry is read before it is removed, because its photo path is needed to delete the
		// file afterwards.
		ContactInfo info = loadContact(widgetId);
		preferences.edit().remove("" + widgetId).commit();
		if (info != null) {
			context.deleteFile(info.getPhotoPath());
		}
	}

}
