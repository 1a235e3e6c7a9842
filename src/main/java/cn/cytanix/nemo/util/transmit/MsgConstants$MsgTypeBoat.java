package cn.cytanix.nemo.util.transmit;

/**
 * Types within the boat class start at 32. MsgTypeBoatJoinOkAsLeader 40 is listed before 33–39.
 */
public class MsgConstants$MsgTypeBoat {

	public static final int MsgTypeBoatUp = 32;
	public static final int MsgTypeBoatJoinOkAsLeader = 40; //船长确认加入
	public static final int MsgTypeBoatJoinOkAsMember = 33; //船员确认加入
	public static final int MsgTypeBoatSectionReport = 37; //段成绩，总成绩
	public static final int MsgTypeBoatResultReport = 38; //比赛结束，结果广播
	public static final int MsgTypeBoatReleaseMatch = 39;
	
	public static final int MsgTypeBoatShare = 60; //船的分享
	
}
