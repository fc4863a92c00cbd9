/*
 * Holds one favorite row as read back; launchCount carries the count column and rowId the _id
 * column.
 */
package com.jalnevo.marshlauncher.data;

public final class FavoriteRecord
{

    public String componentName;
    public int installed;
    public int lastAccess;
    public int launchCount;
    public String packageName;
    public int rowId;

    public FavoriteRecord()
    {
    }
}
