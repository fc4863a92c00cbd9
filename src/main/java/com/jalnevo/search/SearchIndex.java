package com.jalnevo.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The desktop search's keyword index in "search.db": one row per keyword of an app title, keyed
 * by package name. init must be called before the other methods.
 */
public final class SearchIndex extends SQLiteOpenHelper {

    static final String TABLE = "keywords";

    /**
     * Set once by init and shared by every static method. All of them synchronize on the class.
     */
    private static SearchIndex instance;

    private SearchIndex(Context context) {
        super(context, "search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(" + "_id INTEGER PRIMARY KEY,"
                + "title TEXT," + "packageName TEXT," + "keyword TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With the version fixed at 1 this does not run. If the version is raised, CREATE TABLE IF
        // NOT EXISTS leaves the old table and its rows as they are.
        onCreate(db);
    }

    /** Opens the index once; later calls keep the first instance. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SearchIndex(context.getApplicationContext());
        }
    }

    /** Drops every keyword stored for packageName; a null name matches rows without a package. */
    public static synchronized void removePackage(String packageName) {
        // instance is null until init is called, so calling this earlier throws
        // NullPointerException.
        SQLiteDatabase db = instance.getWritableDatabase();
        if (packageName == null) {
            db.delete(TABLE, "packageName IS NULL", null);
        } else {
            db.delete(TABLE, "packageName=?", new String[] { packageName });
        }
    }

    public static synchronized void addKeyword(String title, String packageName, String keyword) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("packageName", packageName);
        values.put("keyword", keyword);
        // No column is unique, so adding the same keyword twice stores two rows. A failed insert
        // returns -1, which is not checked.
        instance.getWritableDatabase().insert(TABLE, null, values);
    }
}
