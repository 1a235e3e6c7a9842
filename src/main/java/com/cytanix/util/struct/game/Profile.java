package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * Profile fields are part of its Java serialized form under a fixed serialVersionUID.
 */
public final class Profile implements Serializable {
	
	private static final long serialVersionUID = -9216685899849422632L;
	public long accountNo;
	public long createdAt;
	public int score;
	public int flags;
	public long lastLogin;
	public int loginCount;
	public short zone;
	public short channel;
	public String nickname;
	public String signature;
	/** Fish card values (ad, validity, room flags, owner and card codes); no reader fills them yet */
	public long adCode;
	public int validFrom;
	public int validTo;
	public short roomFlags;
	public long ownerCode;
	public long cardCode;

	public static int getRegion(short code) {
		// Bits 6-14; together with getSubCode's bits 0-5 it covers the low 15 bits. The mask drops
		// the sign extension of negative shorts.
		return (code >> 6) & 511;
	}
	
	public static int getSubCode(short code) {
		return code & 63;
	}
	
	/**
	 * Bits 0-6, overlapping getSubCode's bits 0-5.
	 */
	public static int getRoomCode(short code) {
		return code & 127;
	}
}
