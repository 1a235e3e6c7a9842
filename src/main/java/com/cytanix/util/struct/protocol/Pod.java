package com.cytanix.util.struct.protocol;

/** 码种（票群）：PodParser、PodStateParser 读出的记录，也是本地票群表 RecordGroup 的一行 */
public final class Pod {
	/** 码种编号（票群的群号） */
	public long code;
	/** 所属社群 */
	public long clubCode;
	/** 门票类别（1、2、4、8） */
	public short ticketClass;
	/** 是否已购票 */
	public byte ticketFlag;
	/** 分组标签，只有每组的第一项带 */
	public String letter;
	/** 主人 */
	public long ownerCode;
	public byte tradable;
	public byte secondarySwitch;
	public byte privatePod;
	public byte mergeType;
	public byte overdueImpact;
	public byte embargoable;
	public byte overdueNotifyTime;
	public byte claimSwitch;
	public byte noteViewLevel;
	public byte overdueNotify;
	public byte overdueAuto;
	public byte scoreMode;
	public int price;
	public short stock;
	public short sold;
	public short dailyLimit;
	public short holdLimit;
	public short lineCount;
	public short turnCount;
	public byte grade;
	/** 状态值 */
	public short stateValue;
	/** 状态计数 */
	public short stateCount;
}
