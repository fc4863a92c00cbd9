/*
 * Singleton store for group memberships. addEntry writes one group-to-component pair, and
 * removeGroup deletes every pair of a group. getComponents reads a group's components back as
 * ComponentName objects, and hasEntries tells whether any pair exists. Errors are caught and
 * turned into false or a partial list.
 */
package com.jalnevo.marshlauncher.data;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public final class GroupStore
{

    private static GroupStore instance;
    private Context context;
    private GroupDbHelper dbHelper;

    public static GroupStore getInstance(Context context1)
    {
        if (instance == null)
            instance = new GroupStore(context1);
        return instance;
    }

    private GroupStore(Context context1)
    {
        // Keeps the application context, so the singleton does not hold on to whichever Activity
        // or Service first called getInstance.
        context = context1.getApplicationContext();
        dbHelper = new GroupDbHelper(this, context);
    }

    public final boolean addEntry(GroupEntry entry1)
    {
        long _retId = -1;
        ContentValues values = new ContentValues();
        try
        {
            // A null entry leaves values empty, and the insert is still attempted.
            if (entry1 != null)
            {
                values.put("_groupId", entry1.groupId);
                values.put("_componentname", entry1.componentName);
            }
            _retId = dbHelper.getWritableDatabase().insert("groups_coms", null, values);
        } catch(Exception e)
        {
            return false;
        }
        return _retId != -1;
    }

    public final boolean removeGroup(String groupId)
    {
        long result = -1;
        try
        {
            // delete returns the number of removed rows, so an unknown group id still gives true;
            // only an exception gives false.
            result = dbHelper.getWritableDatabase().delete("groups_coms", "_groupId = ?", new String[] {
                groupId
            });
        } catch(Exception e)
        {
            return false;
        }
        return result != -1;
    }

    public final ArrayList getComponents(String groupId)
    {
        ArrayList components = new ArrayList();
        Cursor cursor = dbHelper.getReadableDatabase().query("groups_coms", new String[] {
            "_componentname"
        }, "_groupId = ?", new String[] {
            groupId
        }, null, null, null);
        try
        {
            int mColIdxComponentName = cursor.getColumnIndex("_componentname");
            if (cursor != null && cursor.moveToFirst())
            {
                do
                    components.add(ComponentName.unflattenFromString(cursor.getString(mColIdxComponentName)));
                while (cursor.moveToNext());
            }
        } catch(Exception e)
        {
            try
            {
                cursor.close();
            } catch(Exception e2) { }
            return components;
        } finally
        {
            try
            {
                cursor.close();
            } catch(Exception e3) { }
        }
        return components;
    }

    public final boolean hasEntries()
    {
        boolean hasEntries = false;
        // Every column of every row is queried, but the method only checks whether a first row
        // exists.
        Cursor cursor = dbHelper.getReadableDatabase().query("groups_coms", null, null, null, null, null, null);
        try
        {
            if (cursor != null && cursor.moveToFirst())
                hasEntries = true;
        } catch(Exception e)
        {
            try {
                cursor.close();
                return false;
            } catch(Exception e2) { }
            return false;
        } finally
        {
            try
            {
                cursor.close();
            } catch(Exception e4) {}
        }
        return hasEntries;
    }
}
