/*
 * Holds one catch row, filled by ParseHarvestRecord from the stream, and converts it to
 * ContentValues keyed by column name for storage.
 */
package com.cytanix.util.struct.record2;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 渔鲜表
 */
public final class LocalFish implements Serializable {

	/** 主码 */
	public long code;
	/**
	 * Second identifier stored as lNetCode; ParseHarvestRecord leaves it unset.
	 */
	public long netCode;
	/** 是否已经采集 */
	public byte fetch;
	/** 是否已经分享 */
	public byte share;
	/** 是否是隐藏单元 */
	public byte hide;
	/** 是否已经冲转 */
	public byte down;
	/** 鱼的类型 */
	public byte fishType;
	/** 鱼的子类型 */
	public byte fishSub;
	/** 鱼数 */
	public short number;
	/** 总价值 */
	public int fish;
	/** 创建时间 */
	public int createTime;
	/** 刷新时间 */
	public int lastTime;
	/** 最后一次采鱼的文字描述 */
	public String createDate = "";
	/** 经度 */
	public long longitude;
	/** 纬度 */
	public long latitude;
	/** 位置文字描述 */
	public String location = "";
	/**
	 * flag and spare are not written by toContentValues; exist is stored under isExist.
	 */
	public boolean flag;
	public int exist;
	public int spare;

	/**
	 * Writes seventeen columns; a null createDate or location would be put as a null value, which
	 * the empty-string defaults avoid when nothing was set.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("lCode", code);
		values.put("lNetCode", netCode);
		values.put("bFetch", fetch);
		values.put("bShare", share);
		values.put("bHide", hide);
		values.put("bDown", down);
		values.put("iFishType", fishType);
		values.put("iFishSub", fishSub);
		values.put("sNumber", number);
		values.put("iFish", fish);
		values.put("iCreateTime", createTime);
		values.put("iLastTime", lastTime);
		values.put("strCreateDate", createDate);
		values.put("longitude", longitude);
		values.put("latitude", latitude);
		values.put("strLocation", location);
		values.put("isExist", exist);
		return values;
	}

}
