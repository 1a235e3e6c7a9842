package cn.cytanix.nemo.util.transmit;

/**
 * Work types use 100–121, with 108–109 unassigned. MsgTypeWorkTaskSub is 116 here but 44 in
 * MsgTypeCircleWork.
 */
public class MsgConstants$MsgTypeWork {
	 
	public static final int MsgTypeWorkAsk = 100;
	public static final int MsgTypeWorkAck = 101;
	public static final int MsgTypeWorkEnter = 102;
	public static final int MsgTypeWorkLeave = 103;
	public static final int MsgTypeWorkFire = 104;
public static final int MsgTypeWorkRoleChange = 105;
	public static final int MsgTypeWorkFocus = 106;
	public static final int MsgTypeWorkLate = 107;
	public static final int MsgTypeWorkSuper = 110;
	public static final int MsgTypeWorkVolunteerAsk = 111;
	public static final int MsgTypeWorkFireFish = 112;
	public static final int MsgTypeWorkTaskAsk = 113;
	public static final int MsgTypeWorkDiaryMerit = 114; //私塾 功德
	public static final int MsgTypeWorkPoliceAsk = 115; //公安
	public static final int MsgTypeWorkTaskSub = 116; //制定图鉴
	
	public static final int MsgTypeWorkInvite = 117; //工作邀请
	
	public static final int MsgTypeWorkHonorBind = 118; //荣誉鱼绑定
	public static final int MsgTypeWorkHonorSend= 119; //荣誉鱼领赏
	public static final int MsgTypeWorkHonorGovSetBind= 120; //政府荣誉鱼绑定
	public static final int MsgTypeWorkHonorPraise= 121; //荣誉鱼赞扬
	
	@SuppressWarnings("unused")
	private MsgConstants msgConstants;

	public MsgConstants$MsgTypeWork(MsgConstants msgConstants) {
		this.msgConstants = msgConstants;
	}

}
