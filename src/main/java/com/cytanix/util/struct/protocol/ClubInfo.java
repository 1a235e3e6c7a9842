package com.cytanix.util.struct.protocol;

/** 社群信息：StatParser 读出的记录，也是本地社群表 FishBarClub 的一行 */
public final class ClubInfo {
	/** 社群编号 */
	public long createCode;
	public byte status;
	public int capacity;
	public int guest;
	public int checkDate;
	public int roomDate;
	public int giftDate;
	public int ticketDate;
	public String name;
	public String sign;
	public long cost;
	public int memberCount;
}
