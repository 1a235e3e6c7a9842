/*
 * Parcelable creator that rebuilds a ParcelApkPush by passing the incoming Parcel to its Parcel
 * constructor, and makes typed arrays of it.
 */
package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ApkPushCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ParcelApkPush(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ParcelApkPush[size];
	}
	
}
