/*
 * Overrides a only to call the superclass version and adds nothing of its own.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class EmptyDialogCallback2
    extends k
{
    public final void a(f dialog)
    {
        super.a(dialog);
    }
}
