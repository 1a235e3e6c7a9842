/*
 * Static helpers for tier codes, plus a plain record of grade statistics. Separate switches map
 * each tier code to a name, a capacity, a cooldown and a duration label, so a new tier must be
 * added to every switch. The with* methods rewrite one bit field of a packed int and leave the
 * other bits alone.
 */
package com.cytanix.util.struct.game;

public final class Grade {
	
	public long serialNo;
	public String title = "";
	public int level;
	public int tierCode;
	public int gradeCode;
	public int count;
	public int rank;
	public int score;
	public int bonus;
	public long seed;
	public long expire;
	public long lastTime;
	public int streak;
	public int hitCount;
	public int missCount;
	public int assistCount;
	public int killCount;
	public int deathCount;
	public int winCount;
	public int lossCount;
	public int drawCount;
	public int slot = -1;
	
	/**
	 * -225 is ~0xE0, so only bits 5-7 are replaced. gradeCode is not masked, so it must be 0-7.
	 * Example: code 255 with gradeCode 2 gives 31 | 64 = 95.
	 */
	public static int withGrade(int code, int gradeCode) {
		return code & -225 | gradeCode << 5;
	}
	
	/**
	 * The default is 7200. Tiers 5-8 give 3600, and tiers 14 and 15 give 3600 only when mode is
	 * not 1, so tier 14 in mode 1 stays at 7200.
	 */
	public static int getCooldownSeconds(int tierCode, int mode, int reserved) {
		int tierCode2 = tierCode;
		int duration = 7200;
		int mode2 = mode;
		
		switch (tierCode2) {
		case 5:
			duration = 3600;
			break;
		case 6:
			duration = 3600;
			break;
		case 7:
			duration = 3600;
			break;
		case 8:
			duration = 3600;
			break;
		case 14:
			if (mode2 != 1) {
				duration = 3600;
			}
			break;
		case 15:
			if (mode2 != 1) {
				duration = 3600;
			}
			break;
		}

		return duration;
	}
	
	/**
	 * Codes without a case, such as 9-13, return the empty string.
	 */
	public static String getTierName(int tierCode) {
		String tierName = "";
		
		switch (tierCode) {
		case 0:
			tierName = "普通竿";
			break;
		case 1:
			tierName = "一级竿";
			break;
		case 2:
			tierName = "二级竿";
			break;
		case 3:
			tierName = "三级竿";
			break;
		case 4:
			tierName = "四级竿";
			break;
		case 5:
			tierName = "星魂竿";
			break;
		case 6:
			tierName = "碧落竿";
			break;
		case 7:
			tierName = "月璃竿";
			break;
		case 8:
			tierName = "日煞竿";
			break;
		case 14:
			tierName = "老公竿";
			break;
		case 15:
			tierName = "老婆竿";
			break;
		case 20:
			tierName = "老友竿";
			break;
		case 21:
			tierName = "新手竿";
			break;
		}

		return tierName;
	}
	
	/**
	 * Unlisted codes, 21 among them, give capacity 0.
	 */
	public static int getCapacityByType(int typeCode) {
		int capacity = 0;
		
		switch (typeCode) {
		case 0:
			capacity = 15;
			break;
		case 1:
			capacity = 30;
			break;
		case 2:
			capacity = 60;
			break;
		case 3:
			capacity = 90;
			break;
		case 4:
			capacity = 120;
			break;
		case 5:
			capacity = 500;
			break;
		case 6:
			capacity = 1000;
			break;
		case 7:
			capacity = 5000;
			break;
		case 8:
			capacity = 10000;
			break;
		case 14:
			capacity = 120;
			break;
		case 15:
			capacity = 120;
			break;
		case 20:
			capacity = 800;
			break;
		}

		return capacity;
	}
	
	/**
	 * -5 is ~4, so only bit 2 is replaced; flag must be 0 or 1.
	 */
	public static int withFlag2(int code, int flag) {
		return code & -5 | flag << 2;
	}
	
	/**
	 * -57 is ~0x38, so bits 3-5 are replaced; mode must be 0-7.
	 */
	public static int withMode(int code, int mode) {
		return code & -57 | mode << 3;
	}
	
	/**
	 * -3841 is ~0xF00, so bits 8-11 are replaced; slot must be 0-15.
	 */
	public static int withSlot8(int code, int slot) {
		return code & -3841 | slot << 8;
	}
	
	/**
	 * Tier 0 in mode 1 is named as tier 20, the same remap getDurationText applies.
	 */
	public static String getTierNameOf(int tierCode, int mode) {
		if (tierCode == 0 && mode == 1) {
			tierCode = 20;
		}
		return getTierName(tierCode);
	}
	
	public static String getDurationText(int tierCode, int mode) {
		String text = "";
		int tierCode2 = tierCode;
		int mode2 = mode;
		int modeCode = tierCode2;
		
		if (tierCode2 == 0 && mode2 == 1) {
			modeCode = 20;
		}

		switch (modeCode) {
		case 0:
			// Tier 0 outside mode 1 leaves text empty, so only the suffix comes back; unknown
			// codes fall to the default of 120.
			break;
		case 1:
			text = "120";
			break;
		case 2:
			text = "120";
			break;
		case 3:
			text = "120";
			break;
		case 4:
			text = "120";
			break;
		case 5:
			text = "60";
			break;
		case 6:
			text = "60";
			break;
		case 7:
			text = "60";
			break;
		case 8:
			text = "60";
			break;
		case 14:
			text = "60";
			break;
		case 15:
			text = "60";
			break;
		case 20:
			text = "60";
			break;
		case 21:
			text = "120";
			break;
		default:
			text = "120";
			break;
		}

		return text + "分钟";
	}
}
