package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema and id counter for drawer rows in "sort.db".
 */
final class DrawerDbHelper extends SQLiteOpenHelper
{

    final DrawerStore store;
    /**
     * Starts at 1 and is never loaded from the table, so the first id handed out is 2 on every
     * start of the process.
     */
    private int maxId = 1;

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
        // Any version change discards every stored drawer row.
        db.execSQL("DROP TABLE IF EXISTS drawer");
        onCreate(db);
    }

    public final long nextId()
    {
        // The negative-value check can only fire if the counter wraps past the int range.
        if (maxId < 0)
            throw new RuntimeException("Error: max item id was not initialized");
        maxId++;
        return maxId;
    }
}
