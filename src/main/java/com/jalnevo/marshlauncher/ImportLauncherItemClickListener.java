package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.importer.ImportableLauncher;

import java.util.List;

/**
 * Logs which importable launcher was tapped, but only when logging was enabled at construction.
 */
final class ImportLauncherItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    private final boolean logClicks;
    private final List items;

    ImportLauncherItemClickListener(boolean flag, List list)
    {
        logClicks = flag;
        items = list;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(logClicks)
        {
        	// The list must hold ImportableLauncher items, with position i in range.
        	LauncherSetting.logEvent("clickImportLauncher",  (((ImportableLauncher)items.get(i)).getName()));
        }
    }
}
