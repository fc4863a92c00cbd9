/*
 * Dialog callback that runs the superclass handling and then opens the pattern chooser.
 * requestCode is fixed at 101, so the switch always takes that case.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.locker.ChooseLockPattern;

final class LockDialogCallback extends k {
    private final Context context;
    private final int requestCode = 101;

    LockDialogCallback(Context context) {
        super();
        this.context = context;
    }

    public final void a(f dialog) {
        super.a(dialog);
        switch (requestCode) {
            case 101:
                ChooseLockPattern.start(context);
                break;

        }
    }
}
