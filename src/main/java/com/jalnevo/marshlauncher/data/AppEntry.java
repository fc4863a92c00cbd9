/*
 * Holds one launcher entry: a label, an icon and a component, plus a growable list of arbitrary
 * objects that addItem attaches.
 */
package com.jalnevo.marshlauncher.data;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class AppEntry
{

    private ComponentName component;
    private Drawable icon;
    private ArrayList items;
    private String label;

    public AppEntry(String label1, Drawable icon1, ComponentName c)
    {
        items = new ArrayList();
        label = label1;
        component = c;
        icon = icon1;
        items.clear();
    }

    public final void addItem(Object obj)
    {
        items.add(obj);
    }

    public final ComponentName getComponent()
    {
        return component;
    }

    /**
     * Returns the entry's own list, not a copy, so changes the caller makes show up in this entry.
     */
    public final ArrayList getItems()
    {
        return items;
    }

    public final String getLabel()
    {
        return label;
    }
}
