/*
 * Holds one row of the contact picker in memory: a display name, a phone number and the decoded
 * photo bitmap. ContactsSelectActivity fills it and the list adapter reads it.
 */
package com.jalnevo.lowidget.locontact;

import android.graphics.Bitmap;

public final class ContactEntry {
	// 姓名
	private String name;

	// 电话号码
	private String number;
	// 头像图片
	private Bitmap photo;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final Bitmap getPhoto() {
		return photo;
	}

	public final void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

}
