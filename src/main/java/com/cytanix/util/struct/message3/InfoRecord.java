package com.cytanix.util.struct.message3;

/**
 * Start and end times are long so the unsigned values read by InfoRecordParser fit.
 */
public final class InfoRecord {

	public long id;// 标识
	public int type;// 类型
	public long startTime;// 开始时间
	public long endTime;// 结束时间
	public int state;// 状态
	public long amount;

}
