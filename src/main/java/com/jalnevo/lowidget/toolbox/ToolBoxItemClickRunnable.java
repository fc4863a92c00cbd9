/*
 * Runs the action of a clicked tool box item, chosen by the item's view id: two ids start system
 * settings screens through open, the import id builds a dialog of launcher names, and the guide id
 * sends a broadcast; any other id does nothing.
 */
package com.jalnevo.lowidget.toolbox;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnevo.marshlauncher.ImportLauncherItemClickListener;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.importer.ImportableLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * What a tool box item does, run after the launcher's click delay: data usage and the app manager
 * open the system's screens (as the tool box folder's shortcuts do), import lists the other
 * launchers whose desktop can be copied, and the user guide shows the launcher's guide.
 */
final class ToolBoxItemClickRunnable implements Runnable {
    final ToolBoxWidgetView toolBox;
    /**
     * The clicked view; only its id is read.
     */
    private final View item;

    ToolBoxItemClickRunnable(ToolBoxWidgetView toolBox, View item) {
        this.toolBox = toolBox;
        this.item = item;
    }

    @Override
    public final void run() {
        // The tool box view's context starts the activities, builds the dialog and sends the
        // broadcast.
        Context context = toolBox.getContext();
        switch (item.getId()) {
            case R.id.data:
                open(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
                break;
            case R.id.manager:
                open(context, Settings.ACTION_APPLICATION_SETTINGS);
                break;
            case R.id.ic_import_from_others:
                List<ImportableLauncher> launchers = ImportableLauncher.findAll(context);
                // Names are added in the order of launchers, so a row's position in the list is
                // also that launcher's index in the list the click listener gets.
                List<String> names = new ArrayList<String>();
                for (ImportableLauncher launcher : launchers) {
                    names.add(launcher.getName());
                }
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener(new ImportLauncherItemClickListener(false, launchers));
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(R.string.tool_box_import);
                // With no importable launchers the dialog shows a message instead of an empty
                // list.
                if (names.isEmpty()) {
                    dialog.setMessage(R.string.tool_box_import_none);
                } else {
                    dialog.setView(list);
                }
                dialog.show();
                break;
            case R.id.ic_user_guide:
                context.sendBroadcast(new Intent("com.jalnevo.ACTION_SHOW_TEACHING_VIEW"));
                break;
            default:
                break;
        }
    }

    /**
     * An action with no activity to handle it throws ActivityNotFoundException, which is caught
     * here, so the click does nothing instead of crashing.
     */
    private static void open(Context context, String action) {
        try {
            context.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
        }
    }
}
