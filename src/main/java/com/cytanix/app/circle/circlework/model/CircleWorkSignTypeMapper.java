package com.cytanix.app.circle.circlework.model;

import java.io.Serializable;

/**
 * A clock-in type (code and name) and, in the sign detail lists, one employee's sign record.
 * The codes are the ones the sign screen offers (0, 2-5, 7-15), named in the order of the query
 * screen's type list. An unknown name maps to -1, an unknown code to null (the query sends 63,
 * "全部", for those).
 */
public class CircleWorkSignTypeMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int[] CODES = {0, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	private static final String[] NAMES = {"上下班", "晚到", "堵车", "天气", "迟到", "加班", "关门", "早走", "早退", "出差", "休假", "请假",
			"病假", "旷工"};

	public int type;
	public long entityCode;
	public long employeeCode;
	public String address;
	public long latitude;
	public long longitude;

	public CircleWorkSignTypeMapper(int type) {
		this.type = type;
	}

	public static String getTypeName(int type) {
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i] == type) {
				return NAMES[i];
			}
		}
		return null;
	}

	public static String toName(int type) {
		return getTypeName(type);
	}

	public static byte toCode(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				return (byte) CODES[i];
			}
		}
		return -1;
	}
}
