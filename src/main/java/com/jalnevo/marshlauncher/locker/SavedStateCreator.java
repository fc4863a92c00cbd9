/*
 * Parcelable creator for LockPatternView.SavedState. It rebuilds one instance from a Parcel and
 * allocates typed arrays of the requested size.
 */
package com.jalnevo.marshlauncher.locker;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LockPatternView.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
