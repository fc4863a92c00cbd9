/*
 * Tracks how often and how recently each app component was launched, and turns that into sort
 * orders and recent lists. addPending queues launches in pendingNames, and a SaveFavoritesTask
 * empties the queue and writes each one through recordLaunch. recordLaunch inserts a new row or
 * raises the row's count and lastAccess. Readers put the still-queued names, newest first, ahead
 * of the stored rows, so a launch shows up before its write finishes. getAll feeds
 * FavoriteComparator through getComparator, and flushPending resets a sort preference once enough
 * launches have been queued.
 */
package com.jalnevo.marshlauncher.data;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FavoriteStore
{

    private static FavoriteStore instance = null;
    /**
     * Set to true by SaveFavoritesTask once it has written a batch.
     */
    public boolean synced = false;
    /**
     * Components launched but not yet handed to a SaveFavoritesTask, oldest first; the task's
     * onPreExecute copies and clears this list.
     */
    List pendingNames = new ArrayList();
    private Context context;
    private FavoriteDbHelper helper;
    /**
     * Counts addPending calls since the last reset in flushPending; it counts launches, not
     * distinct components.
     */
    private int pendingCount = 0;

    public static FavoriteStore getInstance(Context failSafeContext)
    {
        if (instance == null)
            instance = new FavoriteStore(failSafeContext);
        return instance;
    }

    private FavoriteStore(Context context1)
    {
        context = context1;
        helper = new FavoriteDbHelper(this, context1);
    }

    final boolean recordLaunch(String componentName, String packageName)
    {
        boolean result = false;
        try
        {
            // Looks up the existing row by the full flattened component name, which the index on
            // componentname serves.
            Cursor cursor = helper.getWritableDatabase().query("favorite", null, "componentname=?", new String[] {
                componentName
            }, null, null, null);
            FavoriteRecord record = null;
            if (cursor != null && cursor.moveToFirst())
            {
                int rowId = cursor.getColumnIndex("_id");
                int componentNameIndex = cursor.getColumnIndex("componentname");
                int packageNameIndex = cursor.getColumnIndex("package");
                int installedIndex = cursor.getColumnIndex("installed");
                int launchCountIndex = cursor.getColumnIndex("count");
                int lastAccessIndex = cursor.getColumnIndex("lastAccess");
                record = new FavoriteRecord();
                record.rowId = cursor.getInt(rowId);
                record.componentName = cursor.getString(componentNameIndex);
                record.packageName = cursor.getString(packageNameIndex);
                record.launchCount = cursor.getInt(launchCountIndex);
                record.installed = cursor.getInt(installedIndex);
                record.lastAccess = cursor.getInt(lastAccessIndex);
                cursor.close();
            }

            ContentValues values = new ContentValues();
            // A first launch inserts a row with count 1. A later launch raises count by one, for
            // example from 4 to 5, and refreshes lastAccess, leaving package and installed as they
            // were.
            if (record == null)
            {
                values.put("componentname", componentName);
                values.put("package", packageName);
                values.put("installed", Integer.valueOf(1));
                values.put("count", Integer.valueOf(1));
                values.put("lastAccess", Long.valueOf(System.currentTimeMillis()));
                long id = helper.getWritableDatabase().insert("favorite", null, values);
                result = id != -1;
            } else
            {
                values.put("count", Integer.valueOf(record.launchCount + 1));
                values.put("lastAccess", Long.valueOf(System.currentTimeMillis()));
                long id = helper.getWritableDatabase().update("favorite", values, "_id=?", new String[] {
                    (new StringBuilder(String.valueOf(record.rowId))).toString()
                });

                // update returns the number of rows changed, so 0 also counts as success here.
                result = id >= 0;
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public final void addPending(ComponentName name)
    {
        // The size check always passes right after the add, so every call starts a new save task.
        pendingCount++;
        pendingNames.add(name);
        if (pendingNames.size() > 0)
            (new SaveFavoritesTask(this)).execute(new Void[0]);
    }

    /**
     * Deletes the rows of every component in the package. Returns true only when at least one row
     * was removed, and false when nothing matched or an error occurred.
     */
    public final boolean removePackage(String packageName)
    {
        try
        {
            if (helper.getWritableDatabase().delete("favorite", "package=?", new String[] {
                packageName
            }) > 0)
                return true;
        } catch(Exception e) { }

        return false;
    }

    /**
     * Runs removePackage on an AsyncTask background thread, so the caller gets no result.
     */
    public final void removeAsync(String packageName)
    {
        (new RemoveFavoriteTask(this, packageName)).execute(new Void[0]);
    }

    public final List getAll()
    {
        int componentNameIndex;
        ArrayList list;
        Cursor cursor = null;
        list = new ArrayList();
        try
        {
            // Ascending count puts the most launched component last, which FavoriteComparator
            // relies on by ranking higher positions first.
            cursor = helper.getWritableDatabase().query("favorite", new String[] {
                "componentname", "count"
            }, null, null, null, null, "count ASC");
            componentNameIndex = cursor.getColumnIndex("componentname");
            if (cursor != null && cursor.moveToFirst())
            {
                do
                    list.add(cursor.getString(componentNameIndex));
                while (cursor.moveToNext());
            }
        } catch(Exception e)
        {
            e.printStackTrace();
            try
            {
                cursor.close();
            } catch(Exception e2) { }
            return list;
        } finally
        {
            try {
                cursor.close();
            } catch(Exception e) { }
        }
        return list;
    }

    public final List getRecentComponents()
    {
        int componentNameIndex;
        int i;
        ArrayList recentList;
        Cursor cursor = null;
        recentList = new ArrayList();
        try
        {
            cursor = helper.getWritableDatabase().query("favorite", new String[] {
                "componentname"
            }, null, null, null, null, "lastAccess DESC");
            componentNameIndex = cursor.getColumnIndex("componentname");
            if (cursor != null && cursor.moveToFirst())
            {
                do
                    recentList.add(cursor.getString(componentNameIndex));
                while (cursor.moveToNext());
            }
        } catch(Exception e)
        {
            e.printStackTrace();
            try
            {
                cursor.close();
            } catch(Exception e2) { }
        } finally
        {
            try
            {
                cursor.close();
            } catch(Exception e) { }
        }

        // launches not yet written to the database come first, newest first
        List recentPendingList = new ArrayList();
        if (pendingNames.size() > 0)
            for (i = pendingNames.size() - 1; i >= 0; i--)
                recentPendingList.add(((ComponentName)pendingNames.get(i)).flattenToString());

        recentPendingList.addAll(recentList);
        // Example: queued [A, B] and stored [B, C, D, E, F, G] merge to B, A, B, C, D, E, F, G.
        // Dropping repeats and stopping at five gives B, A, C, D, E.
        List recentLimited = new ArrayList();
        for (i = 0; i < recentPendingList.size(); i++)
        {
            String componentName = (String)recentPendingList.get(i);
            if (!recentLimited.contains(componentName))
            {
                // The limit is checked only when a new name is about to be added, so the result
                // never exceeds five entries.
                if (recentLimited.size() >= 5)
                    return recentLimited;
                recentLimited.add(componentName);
            }
        }
        return recentLimited;
    }

    public final List getRecentSince(String since)
    {
        int i;
        ArrayList recentList;
        Cursor cursor = null;
        recentList = new ArrayList();
        try
        {
            // Only rows whose lastAccess is strictly greater than since are read, newest first.
            cursor = helper.getWritableDatabase().query("favorite", new String[] {
                "componentname"
            }, "lastAccess>?", new String[] {
                since
            }, null, null, "lastAccess DESC");
            int componentNameIndex = cursor.getColumnIndex("componentname");
            if (cursor != null && cursor.moveToFirst())
            {
                do
                    recentList.add(cursor.getString(componentNameIndex));
                while (cursor.moveToNext());
            }
        } catch(Exception e)
        {
            e.printStackTrace();
            try
            {
                cursor.close();
            } catch(Exception e2) { }
        } finally
        {
            try
            {
                cursor.close();
            } catch(Exception e) { }
        }

        List recentPendingList = new ArrayList();
        if (pendingNames.size() > 0)
            for (i = pendingNames.size() - 1; i >= 0; i--)
                recentPendingList.add(((ComponentName)pendingNames.get(i)).flattenToString());

        recentPendingList.addAll(recentList);
        List recentLimited = new ArrayList();
        // The hidden-apps value is one string searched with contains, so a package is skipped
        // whenever its name occurs anywhere inside that string.
        String s = SettingsPreferences.getHideApps(context);
        // collects package names only, skipping hidden apps
        for (i = 0; i < recentPendingList.size(); i++)
        {
            // A flattened name such as pkg/.Main splits at the slash, leaving the package in
            // as[0]. A package reached through several components is kept once.
            String as[] = ((String)recentPendingList.get(i)).split("/");
            if (!recentLimited.contains(as[0]) && !s.contains(as[0]))
                recentLimited.add(as[0]);
        }
        return recentLimited;
    }

    /**
     * The comparator holds the counts as they stand at this call; later launches do not change its
     * order.
     */
    public final Comparator getComparator()
    {
        return new FavoriteComparator(this, getAll());
    }

    public final void flushPending()
    {
        // Example: the eleventh addPending since the last reset makes pendingCount 11, so the next
        // call rewrites the sort preference and restarts the count from zero.
        if (pendingCount > 10)
        {
            SettingsPreferences.clearAppsSortSecond(context);
            SettingsPreferences.setAppsSortSecond(context, 4);
            pendingCount = 0;
        }
    }
}
