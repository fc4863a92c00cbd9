/*
 * SQLite helper for version 1 of ad_install.db, holding the adstats table used by AdManager. The
 * column constants must match the create statement.
 */
package com.jalnevo.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AdStatsDbHelper extends SQLiteOpenHelper {
    static final String TABLE_NAME = "adstats";
    static final String PACKAGENAME = "packagename";
    static final String STATS_TYPE = "stats_type";
    static final String STATS_TIME = "stats_time";

    final AdManager manager;

    public AdStatsDbHelper(AdManager adManager, Context context) {
        super(context, "ad_install.db", null, 1);
        this.manager = adManager;
    }
    public final void onCreate(SQLiteDatabase db) {
        // id is generated automatically; every other column is NOT NULL, so an insert without
        // stats_time fails.
        db.execSQL("create table if not exists adstats (id integer not null primary key autoincrement, packagename text not null, stats_type integer not null, stats_time integer not null);");
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
