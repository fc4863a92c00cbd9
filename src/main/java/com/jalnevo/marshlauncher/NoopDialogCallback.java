/*
 * Dialog callback held with an EditModePagedView; a passes straight to the superclass and does
 * nothing more.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class NoopDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView owner;
    NoopDialogCallback(EditModePagedView editModeView) {
        owner = editModeView;
    }

    public final void a(f draDialog) {
        super.a(draDialog);
    }
}
