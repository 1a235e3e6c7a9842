package com.cytanix.util.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytanix.util.parcel.ParcelBaseParam;

/**
 * The one message of IAidlStruct: a command with its header and an optional ParcelBaseParam.
 * AppCore fills command/sender/receiver/session as code, flags (area), enabled and key.
 */
public class AidlStruct implements Parcelable {

	public static final Parcelable.Creator<AidlStruct> CREATOR = new AidlStructCreator();

	public int command;
	public int sender;
	public int receiver;
	public int serial;
	public long session;
	public String text;
	public ParcelBaseParam param;

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as AidlStructCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(command);
		dest.writeInt(sender);
		dest.writeInt(receiver);
		dest.writeInt(serial);
		dest.writeLong(session);
		dest.writeString(text);
		dest.writeParcelable(param, flags);
	}
}
