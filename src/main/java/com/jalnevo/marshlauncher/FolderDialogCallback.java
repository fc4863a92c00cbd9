/*
 * Holds a Folder, and its override of a only forwards the dialog to the superclass implementation.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class FolderDialogCallback extends k {
    final Folder folder;

    FolderDialogCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
    }
}
