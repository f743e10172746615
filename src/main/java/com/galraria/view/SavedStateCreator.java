/*
 * Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState from a parcel and allocates
 * typed arrays of it for the framework.
 */
package com.galraria.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new PagerSlidingTabStrip.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}
}
