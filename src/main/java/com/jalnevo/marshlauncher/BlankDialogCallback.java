/*
 * Dialog callback whose a method only forwards to the superclass's a and adds nothing of its own.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class BlankDialogCallback extends com.afollestad.materialdialogs.k {
    BlankDialogCallback() {
    }

    public final void a(f draDialog) {
        super.a(draDialog);
    }
}
