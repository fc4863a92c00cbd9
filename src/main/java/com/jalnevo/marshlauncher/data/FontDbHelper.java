/*
 * Creates UserFontsTable in font.db, with a package name, app name, font name and path per row.
 * FontRepository is reset each time the table is created.
 */
package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FontDbHelper extends SQLiteOpenHelper
{

    public FontDbHelper(Context context)
    {
        super(context, "font.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        try
        {
            FontRepository.reset();
            db.execSQL("CREATE TABLE IF NOT EXISTS UserFontsTable(" + "_id INTEGER PRIMARY KEY,"
                    + "pkgName VARCHAR," + "appName NVARCHAR," + "FontName VARCHAR,"
                    + "path VARCHAR)");
        } catch(SQLException ex) { }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Calls onCreate without dropping the table, so stored rows survive an upgrade and only
        // the FontRepository reset is repeated.
        onCreate(db);
    }
}
