/*
 * Keeps, in SQLite, rows of package name, stat type and timestamp. recordStat upserts one row per
 * package and type pair. getStatType first purges rows ten minutes old or older, then returns the
 * oldest remaining type for a package. reportInstall runs that lookup on an AsyncTask, which turns
 * the type into an analytics event. One shared instance holds the application context and the
 * database helper.
 */
package com.jalnevo.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @see 广告的统计和业务处理
 */
public final class AdManager {
    private static AdManager instance;

    private AdStatsDbHelper dbHelper;

    Context context;

    private AdManager(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        dbHelper = new AdStatsDbHelper(this, this.context);
    }

    /**
     * Created lazily on first call; the context passed to any later call is ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public final void recordStat(String packageName, int statType) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("packagename", packageName);
        values.put("stats_type", statType);

        // Looks for an existing row with the same pair, so recording the pair again refreshes its
        // timestamp instead of adding a row.
        Cursor cursor = database.query(AdStatsDbHelper.TABLE_NAME, null, "packagename = ? and stats_type = ?", new String[] { packageName, String.valueOf(statType) }, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            // 更新 某个广告包的信息
            cursor.moveToFirst();

            // Only the first matching row is updated.
            int rowId = cursor.getInt(cursor.getColumnIndex("id"));
            values.put("stats_time", System.currentTimeMillis());
            database.update(AdStatsDbHelper.TABLE_NAME, values, "id = ?", new String[] { String.valueOf(rowId) });

            String msg = "update data " + packageName;
        } else {
            // 插入新的广告包信息
            values.put("stats_time", System.currentTimeMillis());
            database.insert(AdStatsDbHelper.TABLE_NAME, null, values);
            String msg = "inser data " + packageName;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Closed after each call, so every call reopens the database through the helper.
        database.close();
    }

    public final int getStatType(String packageName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A row stamped 600000 ms before the lookup is deleted; one stamped 599999 ms before
        // survives.
        long expireTime = System.currentTimeMillis() - 10 * 60 * 1000;
        db.delete(AdStatsDbHelper.TABLE_NAME, AdStatsDbHelper.STATS_TIME + " <= ?", new String[] { String.valueOf(expireTime) });

        // Ascending time order means that, when one package has several fresh types, the earliest
        // recorded one is returned.
        Cursor cursor = db.query(AdStatsDbHelper.TABLE_NAME, null, AdStatsDbHelper.PACKAGENAME + " = ?", new String[] { packageName }, null, null, AdStatsDbHelper.STATS_TIME + " ASC");

        // -1 is returned when the package has no row left after the purge.
        int statType = -1; // 统计类型
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            statType = cursor.getInt(cursor.getColumnIndex(AdStatsDbHelper.STATS_TYPE));

            String msg = "query " + packageName + ": " + statType;
        } else {
            String msg = "query " + packageName + ": -1";
        }

        if (cursor != null) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
        return statType;
    }

    public final void reportInstall(String packageName) {
        // Runs the lookup and the event logging off the calling thread.
        new InstallStatsTask(this).execute(new String[] { packageName });
    }
}
