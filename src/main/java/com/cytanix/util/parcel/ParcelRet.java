package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result code of a request handed to a screen in a Message ("Object"); -4 means no network.
 */
public class ParcelRet implements Parcelable {

	public static final Parcelable.Creator<ParcelRet> CREATOR = new RetCreator();

	private int code;

	public ParcelRet() { }

	public ParcelRet(Parcel in) {
		code = in.readInt();
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
	}
}
