package com.cytanix.util.struct.record2;

/**
 * 渔船解码表
 */
public final class HarvestRecord {

	/** 主码 */
	public long code;
	/** 是否已经解码 */
	public byte bitA;
	/** 解码状态 */
	public byte bitB;
	/**
	 * Neither parsed nor written by RecordWriter.
	 */
	public byte bitC;
	public byte bitD;
	public byte bitE;

	/** 解码id */
	public int count;
	/**
	 * Like count, size must stay within 0-65535 so RecordWriter's short round-trips.
	 */
	public int size;
	/** 解码前的鱼类型 */
	public byte kind;

	/** 本采集点的经度 */
	public long longitude;
	/** 本采集点的纬度 */
	public long latitude;

	/** 创建时间 */
	public int createTime;
	/** 最后刷新时间 */
	public int mapTime;
	/** 创建时间的文字描述 */
	public String createDate;
	public boolean ready;
	public int limit;
	/** 剩余次数 */
	public int offset;
	/** 本采集点的位置 */
	public String location = "";


}
