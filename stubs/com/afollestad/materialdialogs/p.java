// A small stand-in for the material-dialogs library's single-choice ListCallback: gets the index of
// the chosen item and returns whether the choice is kept.
package com.afollestad.materialdialogs;

public interface p {

    boolean a(int which);
}
