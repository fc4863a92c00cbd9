/*
 * Holds the content URIs of the favorites table: notify=true and notify=false forms for the
 * com.jalnevo.settings authority, a notify=true form for the com.android.launcher2.settings
 * authority, and a builder for one row's URI.
 */
package com.jalnevo.marshlauncher;

import android.net.Uri;

public final class Favorites
    implements FavoritesColumns
{
	static final Uri legacyNotifyUri;

    static final Uri noNotifyUri;
    static final Uri notifyUri;

    static 
    {
    	notifyUri = Uri.parse("content://com.jalnevo.settings/favorites?notify=true");
    	legacyNotifyUri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
    	noNotifyUri = Uri.parse("content://com.jalnevo.settings/favorites?notify=false");
    }

    static Uri favoritesUri(long rowid)
    {
        // Appends the row id and notify=false to the favorites path, e.g. row 42 gives
        // .../favorites/42?notify=false.
        return Uri.parse((new StringBuilder()).append("content://com.jalnevo.settings/favorites/").append(rowid).append("?notify=false").toString());
    }
}
