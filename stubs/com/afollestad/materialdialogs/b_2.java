// A small stand-in for the material-dialogs library's DialogAction: names one of a dialog's buttons.
package com.afollestad.materialdialogs;

import android.content.DialogInterface;

public enum b_2 {
    /**
     * Only POSITIVE; the library's DialogAction also has NEUTRAL and NEGATIVE.
     */
    POSITIVE(DialogInterface.BUTTON_POSITIVE);

    final int which;

    b_2(int which) {
        this.which = which;
    }
}
