/*
 * Carries a push record across an Android Parcel: an id, a type, a package name, a service name, a
 * priority, a state, a time and an optional byte payload. Callers fill it through the setters, and
 * writeToParcel flattens it. The CREATOR rebuilds it through the Parcel constructor, which reads
 * the fixed fields back in the same order writeToParcel writes them.
 */
package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelApkPush implements Parcelable {
	
	public static final Parcelable.Creator<ParcelApkPush> CREATOR = new ApkPushCreator();
	
	private long pushId;
	private int pushType;
	private String packageName;
	private String serviceName;
	private int state;
	private long time;
	private int dataLength;
	private byte[] data;
	
	private int priority;
	
	public ParcelApkPush() { }
	
	/**
	 * A Parcel holds no field names, so each value must be read at the same position it was
	 * written; moving one read shifts every later value.
	 */
	public ParcelApkPush(Parcel in) {
		pushId = in.readLong();
		pushType = in.readInt();
		
		packageName = in.readString();
		serviceName = in.readString();
		
		priority = in.readInt();
		
		state = in.readInt();
		time = in.readLong();
		
		dataLength = in.readInt();
		// A length of zero or less leaves data null; otherwise the array is sized from the length
		// just read, and then its bytes are filled in.
		if (dataLength > 0) {
			try {
				byte[] pdata = new byte[dataLength];
				in.readByteArray(pdata);
				data = pdata;
			} catch (Exception e) {
				String msg = "Exception:" + e;
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(pushId);
		dest.writeInt(pushType);
		
		dest.writeString(packageName);
		dest.writeString(serviceName);
		
		dest.writeInt(priority);
		
		dest.writeInt(state);
		dest.writeLong(time);
		
		// The payload goes out only when an array is set and the recorded length is positive; the
		// count written is dataLength, not data.length.
		if (data != null && dataLength > 0) {
			dest.writeInt(dataLength);
			dest.writeByteArray(data);
		}
	}
	
	public final void setPackageName(String package_) {
		this.packageName = package_;
	}
	
	public final void setPushId(long pushId) {
		this.pushId = pushId;
	}
	
	public final void setPushType(int pushType) {
		this.pushType = pushType;
	}
	
	public final void setData(byte[] data) {
		this.data = data;
	}
	
	public final void setTime(long time) {
		this.time = time;
	}
	
	public final void setState(int state) {
		this.state = state;
	}
	
	public final void setServiceName(String service) {
		this.serviceName = service;
	}
	
	/**
	 * Kept separate from setData; writeToParcel checks both, so a payload set without a positive
	 * length is not written.
	 */
	public final void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}
	
}
