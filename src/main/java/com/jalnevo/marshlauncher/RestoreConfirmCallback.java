/*
 * Restores the backup picked by RestoreBackupDialogListener and, when that succeeds, posts
 * KillProcessRunnable to run one second later; any exception instead shows a pref_error toast.
 * LauncherSetting.restoreDialog is dismissed afterwards in both cases.
 */
package com.jalnevo.marshlauncher;

import android.os.Handler;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.util.BackupUtils;

import java.io.IOException;

final class RestoreConfirmCallback extends k {

    final RestoreBackupDialogListener parent;

    RestoreConfirmCallback(RestoreBackupDialogListener listener)
    {
        super();
        parent = listener;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        try
        {
        	// The backup name is looked up in setting.backupNames at the index the parent listener
        	// stored.
        	BackupUtils.restoreBackup(parent.setting, parent.setting.backupNames[parent.selectedIndex]);
        	// Kill the process one second after restoring
            Handler handler = new Handler();
            // Reached only if restoreBackup returned without throwing, so a failed restore never
            // kills the process; the Handler posts to the calling thread's Looper.
            handler.postDelayed(new KillProcessRunnable(this), 1000L);
        }
        catch (IOException e)
        {
        	Toast.makeText(parent.setting, R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex)
        {
        	Toast.makeText(parent.setting, R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
        // Runs after either outcome, so the dialog closes whether or not the restore worked.
        LauncherSetting.restoreDialog.dismiss();
    }
}
