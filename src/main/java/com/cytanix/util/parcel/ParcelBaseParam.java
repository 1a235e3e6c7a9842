/*
 * Carries a session's parameters across an Android Parcel: a session id, an account, a mode,
 * flags, a token, a code, a level byte and two optional byte arrays, data and extra. Both length
 * fields are written ahead of either array, so the reader knows which arrays follow before it
 * reaches them. Callers fill it with the setters before writeToParcel. The CREATOR rebuilds it
 * through the Parcel constructor, and the getters expose every field except the extra bytes and
 * their length.
 */
package com.cytanix.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelBaseParam implements Parcelable {
	
	public static final Parcelable.Creator<ParcelBaseParam> CREATOR = new BaseParamCreator();
	
	private long sessionId;
	private String account;
	private int mode;
	private int flags;
	private String token;
	
	private int code;
	// 数据
	private int dataLength;
	private byte[] data;
	// 等级
	private byte level;
	// 额外数据
	private int extraLength;
	private byte[] extra;
	
	public ParcelBaseParam() { }
	
	/**
	 * Reads in the same order writeToParcel writes: five header fields, then code, level and both
	 * lengths, then the data bytes and the extra bytes.
	 */
	public ParcelBaseParam(Parcel in) {
		sessionId = in.readLong();
		account = in.readString();
		mode = in.readInt();
		flags = in.readInt();
		token = in.readString();
		
		code = in.readInt();
		level = in.readByte();
		dataLength = in.readInt();
		extraLength = in.readInt();
		// Each array is read only when its length is positive, and it is sized from that length;
		// with a data length of 0 and an extra length of 4, data stays null and the bytes that
		// follow go to extra.
		if (dataLength > 0) {
			byte[] data = new byte[dataLength];
			in.readByteArray(data);
			this.data = data;
		}
		if (extraLength > 0) {
			byte[] extra = new byte[extraLength];
			in.readByteArray(extra);
			this.extra = extra;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(sessionId);
		dest.writeString(account);
		dest.writeInt(mode);
		// The parameter also named flags is the Parcel write flag; this.flags selects the field,
		// so the stored flags are the ones sent.
		dest.writeInt(this.flags);
		dest.writeString(token);
		
		dest.writeInt(code);
		dest.writeByte(level);
		
		// A missing array or a non-positive length is written as 0, so the reader skips that
		// array; for example, data null with dataLength 5 goes out as 0 and arrives as null data.
		dest.writeInt(data != null && dataLength > 0 ? dataLength : 0);
		dest.writeInt(extra != null && extraLength > 0 ? extraLength : 0);
		
		// These guards repeat the ones used for the lengths above, so an array is written exactly
		// when its length went out as positive.
		if (data != null && dataLength > 0) {
			dest.writeByteArray(data);
		}
		if (extra != null && extraLength > 0) {
			dest.writeByteArray(extra);
		}
	}
	
	public final long getSessionId() {
		return sessionId;
	}
	
	public final int getCode() {
		return code;
	}
	
	public final int getDataLength() {
		return dataLength;
	}
	
	public final byte getLevel() {
		return level;
	}
	
	public final byte[] getData() {
		return data;
	}
	
	public final String getAccount() {
		return account;
	}
	
	public final String getToken() {
		return token;
	}
	
	public final int getMode() {
		return mode;
	}
	
	public final int getFlags() {
		return flags;
	}
	
	public final void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}
	
	public final void setAccount(String account) {
		this.account = account;
	}
	
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setFlags(int flags) {
		this.flags = flags;
	}
	
	public final void setToken(String token) {
		this.token = token;
	}
	
	public final void setCode(int code) {
		this.code = code;
	}
	
	public final void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * Must be set along with setData: writeToParcel sends the data bytes only when both the array
	 * and a positive length are present.
	 */
	public final void setDataLength(int dataLen) {
		this.dataLength = dataLen;
	}
	
	/**
	 * The same rule applies to extra: without a positive length here, the extra bytes are not
	 * written.
	 */
	public final void setExtraLength(int extraLength) {
		this.extraLength = extraLength;
	}
	
	public final void setExtra(byte[] extra) {
		this.extra = extra;
	}
	
	public final void setLevel(byte level) {
		this.level = level;
	}
	
}
