package com.jalnevo.marshlauncher.data;

import android.content.Context;
import android.graphics.Typeface;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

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

    /**
     * The chosen typeface, or null when it cannot be loaded (the caller then keeps its own font).
     */
    public static Typeface getTypeface(Context context)
    {
        String[] fields = SettingsPreferences.getThemeSelectFont(context).split(";");
        if (fields.length < 5 || "system".equals(fields[2]))
        {
            String name = fields[0];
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
        String path = fields[4];
        try
        {
            if (path.startsWith("/"))
                return Typeface.createFromFile(path);
            return Typeface.createFromAsset(context.createPackageContext(fields[2], 0).getAssets(), path);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The style of the chosen font, as a Typeface style constant.
     */
    public static int getTypefaceStyle(Context context)
    {
        String[] fields = SettingsPreferences.getThemeSelectFont(context).split(";");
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
