package com.jalnevo.marshlauncher.setting.sub;

import android.content.Context;
import android.os.Parcel;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.jalnevo.marshlauncher.R;

/**
 * A preference whose dialog holds two number pickers (two_number_picker_preference_layout, the
 * layout that the settings' grid dialogs show).
 */
public class TwoNumberPickerPreference extends DialogPreference {
    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so this layout replaces any dialog layout given in XML.
        setDialogLayoutResource(R.layout.two_number_picker_preference_layout);
    }

    static class SavedState extends BaseSavedState {
        SavedState(Parcel source) {
            super(source);
        }
    }
}
