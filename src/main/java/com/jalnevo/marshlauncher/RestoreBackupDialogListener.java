/*
 * Stores the index picked from a list and opens a second dialog for confirming the restore, with
 * RestoreConfirmCallback attached.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

final class RestoreBackupDialogListener implements p {
    final LauncherSetting setting;
    /**
     * Read by RestoreConfirmCallback to pick from setting.backupNames, so it must be set before
     * that callback's a runs.
     */
    int selectedIndex;

    RestoreBackupDialogListener(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final boolean a(int i)
    {
        selectedIndex = i;
        // The result of this chain is kept in LauncherSetting.restoreDialog, which
        // RestoreConfirmCallback dismisses.
        LauncherSetting.restoreDialog = (new j(setting)).a(R.string.pref_more_restore_title).b(R.string.pref_more_restore_item_context).d(R.string.cancel).c(R.string.confirm).a(new RestoreConfirmCallback(this)).g();
        return false;
    }
}
