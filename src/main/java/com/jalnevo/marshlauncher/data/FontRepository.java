package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The font chosen in the theme settings. It is stored as a LaunchKey key string
 * "name;style;source;title;path;", for example "DEFAULT;NORMAL;system;null;null;": a source of
 * "system" names one of the built-in typefaces, any other source is the package that holds the
 * font file at path (an absolute path is a file on the device).
 */
public final class FontRepository
{

    private FontRepository()
    {
    }

    /** Typefaces read from font files and font packages, by "source;path" (reset clears it). */
    private static final HashMap<String, Typeface> loaded = new HashMap<String, Typeface>();

    /**
     * The chosen typeface, or null when it cannot be loaded (the caller then keeps its own font).
     */
    public static Typeface getTypeface(Context context)
    {
        // split drops trailing empty fields, so "DEFAULT;NORMAL;system;null;null;" gives five
        // fields. A key with fewer fields keeps only its name: "SERIF" alone gives Typeface.SERIF.
        String[] fields = SettingsPreferences.getThemeSelectFont(context).split(";");
        if (fields.length < 5)
            return findTypeface(context, fields[0], null, "system", null, null, null);
        return findTypeface(context, fields[0], fields[1], fields[2], fields[3], fields[4], null);
    }

    /**
     * The typeface of one font entry (a LaunchKey's prefix, suffix, subtitle, title and value): a
     * built-in typeface by name when source is "system", else the file at path, or the asset at
     * path in the package source. Null when it cannot be loaded.
     */
    public static Typeface findTypeface(Context context, String name, String style, String source, String title,
            String path, PackageManager pm)
    {
        // A null source counts as system. An unknown name falls back to Typeface.DEFAULT.
        if (source == null || "system".equals(source))
        {
            if ("SANS_SERIF".equals(name))
                return Typeface.SANS_SERIF;
            if ("SERIF".equals(name))
                return Typeface.SERIF;
            if ("MONOSPACE".equals(name))
                return Typeface.MONOSPACE;
            if ("DEFAULT_BOLD".equals(name))
                return Typeface.DEFAULT_BOLD;
            return Typeface.DEFAULT;
        }
        // The cache key is source and path only. Entries that differ in name or style but share a
        // file get one typeface.
        String key = source + ";" + path;
        // Lookup, load and put all run under one lock, so each key is read at most once across
        // threads.
        synchronized (loaded)
        {
            Typeface typeface = loaded.get(key);
            if (typeface != null)
                return typeface;
            try
            {
                // An absolute path is a file on the device. Any other path is an asset of the
                // package named by source.
                if (path.startsWith("/"))
                    typeface = Typeface.createFromFile(path);
                else
                    typeface = Typeface.createFromAsset((pm != null ? pm : context.getPackageManager())
                            .getResourcesForApplication(source).getAssets(), path);
            }
            catch (Exception e)
            {
                // Any failure, such as a missing package or file, returns null. Nothing is cached,
                // so the next call tries again.
                return null;
            }
            loaded.put(key, typeface);
            return typeface;
        }
    }

    /**
     * The fonts to choose from: the built-in typefaces, then the user's fonts (font.db's
     * UserFontsTable, FontDbHelper), as LaunchKey entries whose key string is what getTypeface
     * reads.
     */
    public static ArrayList<LaunchKey> loadFonts(Context context)
    {
        ArrayList<LaunchKey> fonts = new ArrayList<LaunchKey>();
        // Built-ins carry the source "system" so that findTypeface maps them back by name.
        for (String name : new String[] {"DEFAULT", "DEFAULT_BOLD", "SANS_SERIF", "SERIF", "MONOSPACE"})
            fonts.add(new LaunchKey(null, "system", null, name, "NORMAL"));
        FontDbHelper helper = new FontDbHelper(context);
        // A database error leaves only the built-in fonts in the list. The helper is closed either
        // way.
        try
        {
            // User fonts come in _id order. Column indexes below follow this projection: 0
            // pkgName, 1 appName, 2 FontName, 3 path.
            Cursor cursor = helper.getReadableDatabase().query("UserFontsTable",
                    new String[] {"pkgName", "appName", "FontName", "path"}, null, null, null, null, "_id");
            while (cursor.moveToNext())
                fonts.add(new LaunchKey(cursor.getString(1), cursor.getString(0), cursor.getString(3),
                        cursor.getString(2), "NORMAL"));
            cursor.close();
        }
        catch (SQLException e)
        {
        }
        finally
        {
            helper.close();
        }
        return fonts;
    }

    /** Forgets the loaded typefaces, so that fonts are read again (the font list reloads). */
    public static void reset()
    {
        synchronized (loaded)
        {
            loaded.clear();
        }
    }

    /**
     * The style of the chosen font, as a Typeface style constant.
     */
    public static int getTypefaceStyle(Context context)
    {
        String[] fields = SettingsPreferences.getThemeSelectFont(context).split(";");
        // A key without a style field gives NORMAL.
        return getTypefaceStyle(fields.length > 1 ? fields[1] : null);
    }

    /**
     * "BOLD", "ITALIC" or "BOLD_ITALIC" to its Typeface constant; anything else is NORMAL.
     */
    public static int getTypefaceStyle(String style)
    {
        if ("BOLD".equals(style))
            return Typeface.BOLD;
        if ("ITALIC".equals(style))
            return Typeface.ITALIC;
        if ("BOLD_ITALIC".equals(style))
            return Typeface.BOLD_ITALIC;
        return Typeface.NORMAL;
    }
}
