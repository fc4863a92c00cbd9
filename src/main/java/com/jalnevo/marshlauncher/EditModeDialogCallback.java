/*
 * Dialog callback that holds its EditModePagedView; its a method only passes through to the
 * superclass's a.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class EditModeDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView owner;
    EditModeDialogCallback(EditModePagedView editModeView) {
        owner = editModeView;
    }

    public final void a(f draDialog) {
        super.a(draDialog);
    }
}
