/*
 * Rebuilds an AidlStruct from a Parcel by reading its fields in a fixed order: four ints, a long,
 * a string, then a nested parcelable param. The writing side must emit the fields in that same
 * order.
 */
package com.cytanix.util.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytanix.util.parcel.ParcelBaseParam;

final class AidlStructCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel in) {
		AidlStruct struct = new AidlStruct();
		struct.command = in.readInt();
		struct.sender = in.readInt();
		struct.receiver = in.readInt();
		struct.serial = in.readInt();
		struct.session = in.readLong();
		struct.text = in.readString();
		struct.param = (ParcelBaseParam) in.readParcelable(ParcelBaseParam.class.getClassLoader());
		return struct;
	}

	@Override
	public Object[] newArray(int size) {
		return new AidlStruct[size];
	}

}
