/*
 * Creates the favorite table in sort_favorite.db, with one row per launched component holding its
 * package, launch count and last access time. It also adds an index on componentname for lookups
 * by component.
 */
package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FavoriteDbHelper extends SQLiteOpenHelper
{

    final FavoriteStore store;

    public FavoriteDbHelper(FavoriteStore favoritestore, Context context)
    {
        super(context, "sort_favorite.db", null, 1);
        store = favoritestore;
    }

    private static void createIndex(SQLiteDatabase db)
    {
        db.execSQL(String.format("CREATE INDEX IF NOT EXISTS %s on %s (%s);", new Object[] {
            "index_component_name", "favorite", "componentname"
        }));
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table if not exists favorite (_id integer not null primary key autoincrement, componentname text not null, package text not null, installed int not null, count int not null, lastAccess int not null );");
        createIndex(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Dropping the table loses all launch counts. The second createIndex call repeats the one
        // inside onCreate and does nothing because of IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS favorite");
        onCreate(db);
        createIndex(db);
    }
}
