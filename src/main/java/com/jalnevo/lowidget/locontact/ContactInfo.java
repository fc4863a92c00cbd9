/*
 * Holds the contact saved for one widget: the widget id it is keyed by, the name and number, and
 * the file path of its photo. ContactStore writes and reads it.
 */
package com.jalnevo.lowidget.locontact;

public final class ContactInfo {

	// id
	private int id;

	// 姓名
	private String name;

	// 电话号码
	private String number;

	// 头像图片路径
	private String photoPath;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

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

	public final String getPhotoPath() {
		return photoPath;
	}

	/**
	 * The path is later given to Context.deleteFile and BitmapStorage.loadBitmap.
	 */
	public final void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

}
