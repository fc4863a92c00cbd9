package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.importer.ImportableLauncher;

import java.util.List;

/**
 * A tap on a launcher of the import list imports its desktop. The tap is logged only when logging
 * was enabled at construction.
 */
public final class ImportLauncherItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    private final boolean logClicks;
    private final List items;

    public ImportLauncherItemClickListener(boolean flag, List list)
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
        ((ImportableLauncher)items.get(i)).importDesktop(adapterview.getContext());
    }
}
