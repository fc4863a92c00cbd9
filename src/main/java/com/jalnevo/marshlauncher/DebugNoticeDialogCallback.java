/*
 * Subclass of com.afollestad.materialdialogs.k passed to the debug notice chain; its a override
 * only calls the superclass.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class DebugNoticeDialogCallback extends com.afollestad.materialdialogs.k {
    final DebugModeChangeListener owner;

    DebugNoticeDialogCallback(DebugModeChangeListener owner0){
        super();
        owner = owner0;
    }

    @Override
    public final void a(f dialog){
        super.a(dialog);
    }
}
