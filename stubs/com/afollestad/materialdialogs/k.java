// A small stand-in for the material-dialogs library's ButtonCallback: a(f) runs on the positive
// button, b(f) on the negative one. Callers subclass it and override what they need.
package com.afollestad.materialdialogs;

public abstract class k {

    public void a(f dialog) {
    }

    public void b(f dialog) {
    }
}
