/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState from a Parcel and allocates
 * typed arrays of it.
 */
package com.cytanix.util.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new CirclePageIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}
}
