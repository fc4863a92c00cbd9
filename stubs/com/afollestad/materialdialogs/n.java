// A small stand-in for the material-dialogs library's ListCallback: gets the dialog and the index of
// the list item that was tapped.
package com.afollestad.materialdialogs;

public interface n {

    void a(f dialog, int which);
}
