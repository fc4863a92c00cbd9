/*
 * View click handler that dismisses the Dialog supplied at construction, whatever view was
 * clicked.
 */
package com.jalnevo.marshlauncher;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissClickListener(Dialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
