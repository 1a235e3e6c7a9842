package com.cytanix.util.struct.header;

/**
 * 鱼工群的业务推送: HeaderParser fills the request fields; FaceWorkMessageHandler.handlePacket reads
 * the push fields (action, entity, member, group and message codes, phone, area).
 */
public final class FaceWorkRequest {
	public long requestId;
	public int mode;
	public int codeA;
	public int codeB;
	public int flagA;
	public int levelA;
	public int flagB;
	public long time;
	public long lastTime;
	public long createdTime;
	public long updateStamp;
	public long lastStamp;

	/** 1 工友信息, 2 打卡记录单, 3 打卡, 4 撤销打卡 */
	public int actionType;
	public long entityCode;
	public long memberCode;
	/** 1: statusCode carries a new level */
	public int flagMode;
	public int statusCode;
	/** 区号; the clock record time for actionType 2 */
	public int area;
	public long phone;
	public long messageCode;
	public long groupCode;
	public long memberIndex;
}
