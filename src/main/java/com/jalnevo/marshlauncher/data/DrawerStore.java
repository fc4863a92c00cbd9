/*
 * Singleton front end for the drawer table that turns DrawerItem objects into rows and back
 * through DrawerDbHelper. New rows get their ids either from the helper's counter or from the
 * caller. Updates match on itemId, and reads return every row in no set order. Database errors are
 * caught and reported as false, -1 or a partial list instead of being thrown.
 */
package com.jalnevo.marshlauncher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DrawerStore
{

    private static DrawerStore instance = null;
    private Context context;
    private DrawerDbHelper helper;

    /**
     * The first caller's context is kept for the life of the singleton; contexts passed later are
     * ignored.
     */
    public static DrawerStore getInstance(Context context1)
    {
        if (instance == null)
            instance = new DrawerStore(context1);
        return instance;
    }

    private DrawerStore(Context context1)
    {
        context = context1;
        helper = new DrawerDbHelper(this, context);
    }

    /**
     * Copies index, component name and app name only; callers set _id themselves, and a null item
     * leaves values untouched.
     */
    private static void fillValues(ContentValues values, DrawerItem item)
    {
        if (item != null)
        {
            if (values == null)
                values = new ContentValues();
            values.put("_index", Integer.valueOf(item.index));
            values.put("_componentname", item.componentName);
            values.put("_appname", item.appName);
        }
    }

    public final boolean addItem(DrawerItem item)
    {
        ContentValues values;
        long result = -1;
        try
        {
            values = new ContentValues();
            // Ids come from an in-memory counter that starts after the largest stored id.
            values.put("_id", Long.valueOf(helper.nextId()));
            fillValues(values, item);
            result = helper.getWritableDatabase().insert("drawer", null, values);
        } catch(Exception e)
        {
            return false;
        }
        return result != -1;
    }

    /**
     * Uses the caller's id as _id instead of the counter, and returns the new row id, or -1 when
     * the insert fails or throws.
     */
    public final long insertItemWithId(DrawerItem item, long id)
    {
        ContentValues values;
        long result;
        try
        {
            values = new ContentValues();
            values.put("_id", Long.valueOf(id));
            fillValues(values, item);
            result = helper.getWritableDatabase().insert("drawer", null, values);
        } catch(Exception e)
        {
            return -1;
        }
        return result;
    }

    public final boolean updateItem(DrawerItem item)
    {
        ContentValues values;
        long result = -1;
        try
        {
            values = new ContentValues();
            fillValues(values, item);
            // update returns the number of rows changed, so an itemId with no matching row still
            // yields true; only a thrown exception gives false.
            result = helper.getWritableDatabase().update("drawer", values, "_id = ?", new String[] {
                "" + item.itemId
            });
        } catch(Exception e)
        {
            return false;
        }
        return result != -1;
    }

    public final List getAllItems()
    {
        ArrayList items = new ArrayList();
        Cursor cursor = helper.getWritableDatabase().query("drawer", null, null, null, null, null, null);
        try
        {
            // Column positions are looked up once, before the loop, and reused for every row.
            int mColIdxId = cursor.getColumnIndex("_id");
            int mColIdxIndex = cursor.getColumnIndex("_index");
            int mColIdxComponentName = cursor.getColumnIndex("_componentname");
            int mColIdxAppName = cursor.getColumnIndex("_appname");
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    DrawerItem item = new DrawerItem();
                    item.itemId = cursor.getInt(mColIdxId);
                    item.index = cursor.getInt(mColIdxIndex);
                    item.componentName = cursor.getString(mColIdxComponentName);
                    item.appName = cursor.getString(mColIdxAppName);
                    items.add(item);
                } while (cursor.moveToNext());
            }
        } catch(Exception e)
        {
            // On any error the rows read so far are returned instead of an empty list.
            try
            {
                cursor.close();
            } catch(Exception e2) { }
            return items;
        } finally
        {
            try
            {
                cursor.close();
            } catch(Exception e3) {}
        }
        return items;
    }
}
