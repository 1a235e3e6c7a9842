/*
 * Carries a transfer record across an Android Parcel: a type, a flag byte, source and target ids,
 * a content string, a count, a status byte, an index and an optional byte payload. Its fields are
 * set only by the Parcel constructor, since it has no setters.
 */
package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelTransmit implements Parcelable {
	
	public static final Parcelable.Creator<ParcelTransmit> CREATOR = new TransmitCreator();
	
	private int type;
	private byte flag;
	private int sourceId;
	private int targetId;
	private String content;
	private int count;
	private byte status;
	// 传序号
	private int index;
	// 传入数据
	private int dataLength;
	private byte[] data;
	
	public ParcelTransmit() { }
	
	/**
	 * Reads in the order writeToParcel writes, ending with the length and, when that length is
	 * positive, that many payload bytes.
	 */
	public ParcelTransmit(Parcel in) {
		type = in.readInt();
		flag = in.readByte();
		sourceId = in.readInt();
		targetId = in.readInt();
		content = in.readString();
		count = in.readInt();
		status = in.readByte();
		index = in.readInt();
		dataLength = in.readInt();
		if (dataLength > 0) {
			byte[] data = new byte[dataLength];
			in.readByteArray(data);
			this.data = data;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeByte(flag);
		dest.writeInt(sourceId);
		dest.writeInt(targetId);
		dest.writeString(content);
		dest.writeInt(count);
		dest.writeByte(status);
		dest.writeInt(index);
		// The payload length and bytes go out only when data is set and dataLength is positive.
		if (data != null && dataLength > 0) {
			dest.writeInt(dataLength);
			dest.writeByteArray(data);
		}
	}
	
	
}
