package com.cytanix.util.struct.record2;

import android.content.ContentValues;

/**
 * 发现地图表
 */
public final class LocalMap {

	/** 地图码 */
	public long mapCode;
	/** 开张状态 */
	public short status;
	/** 预约分类 */
	public short kind;

	/** 当天预约 */
	public short today;
	/** 当前地图预约最低价 */
	public short min;
	/** 当前地图是否有猜 */
	public short girl;
	/** 当前地图是否有写 */
	public short boy;

	/** 当前地图已经写的总数 */
	public short single;
	/** 预约当天已经猜的数量 */
	public short group;
	/**
	 * subKind, theme, spareS, spareT, extraX, extraY and the note fields are not written by
	 * toContentValues.
	 */
	public short subKind;
	/** 还能领取的票数 */
	public short ticket;
	public short theme;

	/**
	 * Filled by ParseMapRecord from the packed int.
	 */
	public int speedTime;
	/** 创建时间 */
	public int createTime;
	/** 预约时间 */
	public int mapperTime;
	public long left;
	/** 经度 */
	public long longitude;
	/** 纬度 */
	public long latitude;
	public long spareS;
	public long spareT;

	/** 创建时间的文字描述 */
	public String note1 = null;
	/** 预约时间的文字描述 */
	public String note2 = null;
	/** 地图名称 */
	public String location = "";

	public int extraX;
	public int extraY;
	public int status2;
	public short entity;
	public short paper;
	/** Server time (s) of the last map sync, and the device time (s) it arrived at. */
	public int serverTime;
	public int localTime;

	/**
	 * kind goes out as sClass, and the int times go under l-prefixed keys. ParseMapRecord does not
	 * set single, group or ticket, so they stay 0 unless assigned.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("lMapCode", mapCode);
		values.put("sStatus", status);
		values.put("sClass", kind);
		values.put("sToday", today);
		values.put("sMin", min);
		values.put("sGirl", girl);
		values.put("sBoy", boy);
		values.put("sSingle", single);
		values.put("sGroup", group);
		values.put("sTicket", ticket);
		values.put("lCreateTime", createTime);
		values.put("lMapperTime", mapperTime);
		values.put("iLeft", left);
		values.put("Longitude", longitude);
		values.put("Latitude", latitude);
		values.put("strLocation", location);
		values.put("iSpeedTime", speedTime);
		values.put("iStatus2", status2);
		return values;
	}
}
