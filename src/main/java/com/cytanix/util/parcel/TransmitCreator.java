/*
 * Parcelable creator that rebuilds a ParcelTransmit by passing the incoming Parcel to its Parcel
 * constructor, and makes typed arrays of it.
 */
package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class TransmitCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ParcelTransmit(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ParcelTransmit[size];
	}
	
}
