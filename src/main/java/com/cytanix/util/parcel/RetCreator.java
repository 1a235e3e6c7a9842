/*
 * Parcelable creator that rebuilds a ParcelRet by passing the incoming Parcel to its Parcel
 * constructor, and makes typed arrays of it.
 */
package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class RetCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ParcelRet(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ParcelRet[size];
	}
	
}
