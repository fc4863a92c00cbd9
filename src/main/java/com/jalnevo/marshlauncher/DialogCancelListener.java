/*
 * When the dialog is cancelled, tells the launcher that the icon edit dialog closed.
 * FolderEditDialogCallback makes the same call at the end of both a and b.
 */
package com.jalnevo.marshlauncher;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final IconEditor owner;
    DialogCancelListener(IconEditor pager) {
        owner = pager;
    }

    public final void onCancel(DialogInterface daiDialog) {
        owner.launcher.onEditIconDialogClosed();
    }
}
