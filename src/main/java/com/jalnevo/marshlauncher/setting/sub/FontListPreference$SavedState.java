/*
 * Saved state for the font list preference that carries the selected value string after the base
 * preference state.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

class FontListPreference$SavedState extends Preference.BaseSavedState {
    /**
     * Selected font key; may be null, which writeString and readString carry through unchanged.
     */
    String value;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Only this field is written after the parent state; CREATOR reads it back.
        parcel.writeString(this.value);
    }

    public FontListPreference$SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    /**
     * Reads in the same order writeToParcel writes: parent state first, then this string.
     */
    FontListPreference$SavedState(Parcel parcel) {
        super(parcel);
        this.value = parcel.readString();
    }

    /**
     * Framework entry point that rebuilds the state from a parcel and allocates typed arrays.
     */
    public static final Parcelable.Creator<FontListPreference$SavedState> CREATOR = new Parcelable.Creator<FontListPreference$SavedState>() {
        public FontListPreference$SavedState createFromParcel(Parcel parcel) {
            return new FontListPreference$SavedState(parcel);
        }

        public FontListPreference$SavedState[] newArray(int size) {
            return new FontListPreference$SavedState[size];
        }
    };
}
