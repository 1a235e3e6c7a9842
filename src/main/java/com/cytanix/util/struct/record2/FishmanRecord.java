/*
 * Holds one collected-record row and maps it to ContentValues keyed by the table's column names
 * for storage.
 */
package com.cytanix.util.struct.record2;

import android.content.ContentValues;

/**
 * 已采记录表
 */
public final class FishmanRecord {

	/** 主码 */
	public long code;

	/** 是否已经采集 */
	public byte fetch;
	/** 是否已经分享 */
	public byte share;
	/** 是否是隐藏单元 */
	public byte hide;

	/** 采集类型 */
	public byte param;
	/** 次数 */
	public byte number;
	/** 价值 */
	public byte value;
	/** 创建时间 */
	public int createTime;

	/** 鱼人身份码 */
	public long fishman;
	/** 经度 */
	public long longitude;
	/** 纬度 */
	public long latitude;

	/** 创建日期文字描述 */
	public String createDate;

	public int spare1;
	public int spare2;

	/** 地址 */
	public String location = "";

	/**
	 * Writes thirteen columns; spare1 and spare2 are not written, and createDate goes under the
	 * key strCreateData, so a renamed column must be changed here too.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("lCode", code);
		values.put("bFetch", fetch);
		values.put("bShare", share);
		values.put("bHide", hide);
		values.put("bParam", param);
		values.put("bNumber", number);
		values.put("bValue", value);
		values.put("iCreateTime", createTime);
		values.put("lFishman", fishman);
		values.put("longitude", longitude);
		values.put("latitude", latitude);
		values.put("strCreateData", createDate);
		values.put("strLocation", location);
		return values;
	}
}
