// Stand-in for the color-picker library's colour-selected listener (obfuscated there as
// com.android.colorpicker.d).
package com.android.colorpicker;

public interface d {

    /** Called with the colour the user picked. */
    void a(int color);
}
