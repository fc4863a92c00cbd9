/*
 * Creates the groups_coms table in groups.db, which pairs a group id string with a component name,
 * one pair per row. A group spans as many rows as it has components.
 */
package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GroupDbHelper extends SQLiteOpenHelper {

	final GroupStore store;
	private int version = 1;

	public GroupDbHelper(GroupStore gs, Context context) {
		super(context, "groups.db", null, 1);
		store = gs;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms("
					+ "_id INTEGER PRIMARY KEY,"
					+ "_groupId VARCHAR,"
					+ "_componentname VARCHAR" + ");");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops all group memberships.
		db.execSQL("DROP TABLE IF EXISTS groups_coms");
		onCreate(db);
	}
}
