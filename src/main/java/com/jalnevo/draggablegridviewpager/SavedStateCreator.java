/*
 * Parcelable creator that restores DraggableGridViewPager.SavedState from a parcel and builds
 * typed arrays of it for the Parcelable framework.
 */
package com.jalnevo.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    return new DraggableGridViewPager.SavedState(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return (new DraggableGridViewPager.SavedState[size]);
  }
}
