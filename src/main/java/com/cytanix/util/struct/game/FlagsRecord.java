package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * A shell (a message left in a pond) and its sender's profile flags. FishDataAccess keeps it by
 * shellCode; FlagsRecordReader fills the flag bytes and values.
 */
public final class FlagsRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long shellCode;
	public long msgCode;
	public long friendCode;
	public long senderCode;
	public long ownerCode;
	public long creatorCode;
	public String name;
	public String nickName;
	public String nickname;
	public String title;
	public String content;
	public String text;
	public String home;
	public String place;
	public String area;
	public long duration;
	public long voiceDuration;
	public int chatType;
	public int mode;
	public int flags;
	public int flagBits;
	public int bonusFlag;
	public int tier;
	public byte ctrl;
	public byte info;
	public byte topic;
	public int cursorPos;
	public int createTime;
	public int updateTime;
	public int dataOff;
	public int dataLen;

	/**
	 * Bits 6-7 of flags hold the sex (1 male, 2 female).
	 */
	public static int setSex(int flags, int sex) {
		return (flags & ~(3 << 6)) | ((sex & 3) << 6);
	}
}
