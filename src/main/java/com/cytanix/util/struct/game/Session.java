/*
 * Serializable session state with static decoders for packed status and grade codes. The
 * constructor creates the events list, so callers can add to it at once.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;
import java.util.ArrayList;

public final class Session implements Serializable {
	
	private static final long serialVersionUID = 8375479154350495L;
	public int mode;
	public int state;
	public long seed;
	public long startTime;
	public long endTime;
	public long bonusSeed;
	public long counter;
	public int level;
	public int exp;
	public int rounds;
	public int turn;
	public long serverTime;
	public long clientTime;
	public int hp;
	public int mp;
	public int atk;
	public int def;
	public int spd;
	public int luck;
	public int cost;
	public long expireAt;
	public int lane;
	public int slotIndex;
	public int phase;
	public ArrayList<ItemRecord> events;
	/** Entity pond page values (ad image, leave count, owner type, bait and pool codes); no reader fills them yet */
	public long adCode;
	public int leaveCount;
	public int ownerType;
	public long baitCode;
	public long poolCode;

	public static int getSubStatus(int code) {
		return code & 7;
	}
	
	/**
	 * code2 picks the layout. When it is 0, the tier comes from bits 4-7 with flags at bits 8 and
	 * 9. Any other value reads the tier from bits 10-13 with flags at bits 14 and 15.
	 */
	public static int decodeGrade(int code, int code2) {
		int tierCode;
		int flag1;
		int flag2;
		int codeValue = code;
		int modeValue = code2;
		
		if (modeValue == 0) {
			flag1 = (codeValue >> 9) & 1;
			tierCode = (codeValue >> 4) & 15;
			flag2 = (codeValue >> 8) & 1;
		} else {
			flag1 = (codeValue >> 15) & 1;
			tierCode = (codeValue >> 10) & 15;
			flag2 = (codeValue >> 14) & 1;
		}
		
		// The bit-8/14 flag wins over the other. Example: mode 0 with code 0x130 has tier 3 and
		// bit 8 set, so it returns 21.
		if (flag2 == 1) {
			tierCode = 21;
		} else if (flag1 == 1) {
			tierCode = 20;
		}
		
		return tierCode;
	}
	
	public static int getFlagBit(int code) {
		return (code >> 3) & 1;
	}

	public Session() {
		events = new ArrayList<>();
	}
}
