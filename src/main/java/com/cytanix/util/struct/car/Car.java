/*
 * Holds a parsed car's fields, plus static helpers that take bit fields out of packed ints, split
 * off a plate prefix and map brand codes to display names.
 */
package com.cytanix.util.struct.car;

import android.text.TextUtils;

public final class Car {
	
	public long id;
	public short model;
	public short gearBits;
	public short flagBits;
	public short seatBits;
	public short engineBits;
	
	public int serial;
	public String plate;
	public int price;
	
	/**
	 * Keeps the low six bits, so 70 (binary 1000110) gives 6.
	 */
	public static int getCode(int input) {
		return input & 0x3f;
	}
	
	/**
	 * Returns the text before the first hyphen, so "AB-123" gives "AB"; a null or empty plate, or
	 * one with no hyphen, gives an empty string.
	 */
	public static String getPrefix(String plate) {
		String prefix = "";
		if (!TextUtils.isEmpty(plate) && plate.contains("-")) {
			prefix = plate.split("-")[0];
		}
		return prefix;
	}
	
	/**
	 * Returns bit 15 as 0 or 1, so 0x8000 gives 1.
	 */
	public static int getFlag(int input) {
		return input >> 15 & 0x01;
	}
	
	/**
	 * Returns bits 20 to 31 as a value from 0 to 4095; the mask drops sign extension, so -1 gives
	 * 4095.
	 */
	public static int getSerial(int input) {
		return input >> 20 & 0xfff;
	}
	
	/**
	 * Codes 32 through 47 each map to a fixed display name, and every other code falls back to one
	 * generic default name.
	 */
	public static String getBrandName(int brand) {
		String name;
		switch (brand) {
		case 32:
			name = "奥迪";
			break;
		case 33:
			name = "宝马";
			break;
		case 34:
			name = "保时捷";
			break;
		case 35:
			name = "奔驰";
			break;
		case 36:
			name = "路虎";
			break;
		case 37:
			name = "雷克萨斯";
			break;
		case 38:
			name = "雪佛兰";
			break;
		case 39:
			name = "丰田";
			break;
		case 40:
			name = "起亚";
			break;
		case 41:
			name = "捷豹";
			break;
		case 42:
			name = "马自达";
			break;
		case 43:
			name = "尼桑";
			break;
		case 44:
			name = "大众";
			break;
		case 45:
			name = "福特";
			break;
		case 46:
			name = "迈凯伦";
			break;
		case 47:
			name = "东风标致";
			break;
		default:
			name = "车";
			break;
		}
		return name;
	}
	
	
	
}
