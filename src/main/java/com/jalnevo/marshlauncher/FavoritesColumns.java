/*
 * Marker interface that adds no members beyond LauncherColumns.
 */
package com.jalnevo.marshlauncher;

interface FavoritesColumns
    extends LauncherColumns
{
}
