package com.jalnevo.marshlauncher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds IconListPreference.SavedState from a Parcel and allocates typed
 * arrays of it.
 */
final class IconListSavedStateCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new IconListPreference.SavedState(parcel);
  }
  
  public final Object[] newArray(int size)
  {
    return new IconListPreference.SavedState[size];
  }
}
