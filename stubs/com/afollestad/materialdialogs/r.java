// A small stand-in for the material-dialogs library's Theme: the look a dialog is built with.
package com.afollestad.materialdialogs;

public enum r {
    LIGHT(android.R.style.Theme_Material_Light_Dialog_Alert);

    final int style;

    r(int style) {
        this.style = style;
    }
}
