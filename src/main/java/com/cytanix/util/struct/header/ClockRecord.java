package com.cytanix.util.struct.header;

/**
 * 工卡(打卡部门/班组)记录: WorkChatDb 从 WataEntity 表读出的一行, 也是交给
 * WorkChatSync.updateWorkerBook 的同步请求(群、成员、类型和分页状态)。
 */
public class ClockRecord {
	/** 群code(请求时为未清低位的群号) */
	public long groupCode;
	/** 成员(用户)code */
	public long memberCode;
	/** 部门code */
	public int deptCode;
	/** 工卡code */
	public int wataCode;
	/** 工卡级别 */
	public int wataClass;
	public String wataName;
	/** 同步类型: 3, 4, 2048, 2049, 2050, 2051 */
	public int updateType;
	/** 同步前清空本地工卡表 */
	public boolean clearWataEntity;
	/** 同步前清空本地人员表 */
	public boolean clearWorkerBook;
	/** 人员分页的起点 */
	public int offset;
	/** 上次同步的时间 */
	public int logTime;
	public int templateTime;
}
