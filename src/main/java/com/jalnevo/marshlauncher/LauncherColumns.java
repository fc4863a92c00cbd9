/*
 * Marker interface for launcher table columns, inheriting the _ID and _COUNT names of BaseColumns.
 */
package com.jalnevo.marshlauncher;

import android.provider.BaseColumns;

interface LauncherColumns
    extends BaseColumns
{
}
