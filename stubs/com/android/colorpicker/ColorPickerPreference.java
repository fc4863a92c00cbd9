// Stand-in for the color-picker library's ColorPickerPreference: a preference row that opens the
// swatch dialog (b_2) and stores the picked colour as an int under its key.
package com.android.colorpicker;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class ColorPickerPreference extends Preference implements d {

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        int color = getPersistedInt(0xFFFFFFFF);
        b_2 dialog = new b_2(getContext(), color, false, color);
        dialog.a(this);
        dialog.show();
    }

    /** Sets and stores the colour. */
    public void a(int color) {
        if (callChangeListener(color)) {
            persistInt(color);
        }
    }
}
