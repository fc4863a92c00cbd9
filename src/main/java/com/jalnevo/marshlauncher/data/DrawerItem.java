/*
 * Plain holder for one drawer row; itemId maps to the _id column.
 */
package com.jalnevo.marshlauncher.data;

public final class DrawerItem
{

    public int itemId;
    public int index;
    public String componentName;
    public String appName;

}
