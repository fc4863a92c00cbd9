package com.jalnevo.marshlauncher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

class FontListPreference$SavedState extends Preference.BaseSavedState {
    String value;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Only this field is written after the parent state. No CREATOR is shown here to read it
        // back.
        parcel.writeString(this.value);
    }

    public FontListPreference$SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
