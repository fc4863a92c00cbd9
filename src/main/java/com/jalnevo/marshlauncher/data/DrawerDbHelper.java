/*
 * Opens the drawer table in sort.db and hands out row ids for new rows. Each row holds a component
 * name, an app name and an index. nextId reads the largest stored id once, then counts up in
 * memory without reading the table again.
 */
package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DrawerDbHelper extends SQLiteOpenHelper
{

    final DrawerStore store;
    /**
     * Starts at 1 and is raised to the largest stored id before the first id is handed out, so
     * ids continue after the stored rows.
     */
    private int maxId = 1;
    private boolean maxIdLoaded;

    public DrawerDbHelper(DrawerStore drawerStore, Context context)
    {
        super(context, "sort.db", null, 1);
        store = drawerStore;
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("CREATE TABLE IF NOT EXISTS drawer(" + "_id INTEGER PRIMARY KEY,"
                    + "_componentname VARCHAR," + "_index INTEGER," + "_appname VARCHAR" + ");");
        } catch(SQLException sqlexception)
        {
            sqlexception.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A schema version change drops every stored row before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS drawer");
        onCreate(db);
    }

    public final long nextId()
    {
        if (!maxIdLoaded)
        {
            // Example: if the largest stored id is 7, the first call returns 8 and the next
            // returns 9. If no stored id is higher than 1, the first id is 2.
            maxId = Math.max(maxId, loadMaxId(getWritableDatabase()));
            maxIdLoaded = true;
        }
        if (maxId < 0)
            throw new RuntimeException("Error: max item id was not initialized");
        maxId++;
        return maxId;
    }

    private int loadMaxId(SQLiteDatabase db)
    {
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM drawer", null);
        try
        {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally
        {
            c.close();
        }
    }
}
