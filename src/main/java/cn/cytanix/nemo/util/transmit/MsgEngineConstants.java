/*
 * Integer codes for engine callback messages, declared in an interface so implementing classes can
 * use them unqualified. No two codes share a value, although the hex and decimal notations are
 * mixed.
 */
package cn.cytanix.nemo.util.transmit;

public interface MsgEngineConstants {
	
	//引擎回调
	public static final int Engine_Msg_Dialog_Ack = 0x0001;
	/**
	 * The acknowledgement codes 1 to 6 pair with the dialog codes 21 to 26 below, so each Ack
	 * equals its dialog code minus 20, e.g. Dialog1 22 and Dialog1_Ack 2.
	 */
	public static final int Engine_Msg_Dialog1_Ack = 0x0002;
	public static final int Engine_Msg_Dialog2_Ack = 0x0003;
	public static final int Engine_Msg_Dialog3_Ack = 0x0004;
	public static final int Engine_Msg_Dialog4_Ack = 0x0005;
	public static final int Engine_Msg_Dialog5_Ack = 0x0006;
	/**
	 * 0x64 is 100 in decimal, between QRLogin 70 and Error 102, so it cannot clash with the
	 * decimal codes.
	 */
	public static final int Engine_Msg_Progress = 0x0064;
	public static final int Engine_Msg_Dialog = 0x0015;
	public static final int Engine_Msg_Dialog1 = 0x0016;
	public static final int Engine_Msg_Dialog2 = 0x0017;
	public static final int Engine_Msg_Dialog3 = 0x0018;
	public static final int Engine_Msg_Dialog4 = 0x0019;
	public static final int Engine_Msg_Dialog5 = 0x001A;
	public static final int Engine_Msg_Dialog_Delete = 0x0028;
	public static final int Engine_Msg_List = 0x0029;
	/**
	 * These codes span 0x32 to 0x3F (50 to 63). Aessage 0x35 fills the gap between CSG_Rank and
	 * Rank_Group, so the declaration order is not numeric order.
	 */
	public static final int Engine_Msg_Cessage = 0x0032;
	public static final int Engine_Msg_Cessage_Group = 0x0033;
	public static final int Engine_Msg_CSG_Rank = 0x0034;
	public static final int Engine_Msg_Rank_Group = 0x0036;
	public static final int Engine_Msg_Wave = 0x0037;
	public static final int Engine_Msg_FiveRank = 0x0038;
	public static final int Engine_Msg_Aessage = 0x0035;
	public static final int Engine_Msg_Work = 0x0039;
	public static final int Engine_Msg_Shuayishua = 0x003A;
	public static final int Engine_Msg_Home = 0x003B;
	public static final int Engine_Msg_Cycle_Mark = 0x003C;
	public static final int Engine_Msg_Tide_Mark = 0x003D;
	public static final int Engine_Msg_Cycle_Mark_Group = 0x003E;
	public static final int Engine_Msg_Tide_Mark_Group = 0x003F;
	/**
	 * From here on, codes are written in decimal. 105 is unused between RedPoint and
	 * UserInfo_Change.
	 */
	public static final int Engine_Msg_QRLogin = 70;
	public static final int Engine_Msg_Error = 102;
	public static final int Engine_Msg_MacError = 103;
	public static final int Engine_Msg_RedPoint = 104;

	public static final int Engine_UserInfo_Change = 106;
	public static final int Engine_NetStatus = 107;

	
}
