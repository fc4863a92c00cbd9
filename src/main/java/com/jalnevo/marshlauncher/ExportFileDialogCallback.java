/*
 * Runs a backup named after the text in the EditText when a is invoked, and on any exception shows
 * a short pref_error toast and deletes the folder of that name under the backup directory.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.BackupUtils;

import java.io.IOException;

/**
 * Backs the launcher's data up under the typed name (BackupUtils.createBackup) and removes that
 * backup folder again if the backup fails.
 */
final class ExportFileDialogCallback extends k {

    private final EditText input;
    private final Context context;

    ExportFileDialogCallback(Context context, EditText editText)
    {
        super();
        this.context = context;
        input = editText;
    }

    public final void a(f dialog)
    {
        // The superclass a runs before the backup starts.
        super.a(dialog);
        try
        {
        	// The field's current text is copied into a String and used as the backup name.
        	BackupUtils.createBackup(context, (new StringBuilder()).append(input.getText()).toString());
        }
        catch (IOException ioexception)
        {
        	// The toast is shown first, then the folder path is rebuilt as backup directory,
        	// slash, typed name, so no partial folder under that name remains.
        	Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtils.deleteRecursively((new StringBuilder()).append(AppPaths.getBackupDirectory()).append("/").append(input.getText()).toString());
        }
        catch (Exception e)
        {
        	// Any other exception gets the same toast and folder removal as an IOException.
        	Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
        	BackupUtils.deleteRecursively((new StringBuilder()).append(AppPaths.getBackupDirectory()).append("/").append(input.getText()).toString());
        }
    }
}
