package com.jalnevo.marshlauncher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds TwoNumberPickerPreference.SavedState from a Parcel and
 * allocates typed arrays of it.
 */
final class TwoNumberPickerSavedStateCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new TwoNumberPickerPreference.SavedState(parcel);
  }
  
  public final Object[] newArray(int size)
  {
    return new TwoNumberPickerPreference.SavedState[size];
  }
}
