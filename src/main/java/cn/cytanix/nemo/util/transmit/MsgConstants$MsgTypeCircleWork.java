package cn.cytanix.nemo.util.transmit;

/**
 * This class starts at 31, one below the other type classes. MsgTypeWorkTaskSub is 44 here but 116
 * in MsgTypeWork: same name, different value.
 */
public class MsgConstants$MsgTypeCircleWork {

	public static final int MsgTypeWorkMain = 31;
	public static final int MsgTypeWorkSub = 32;
	public static final int MsgTypeWorkMeritMain = 33;
	public static final int MsgTypeWorkMeritSub = 34;
	public static final int MsgTypeWorkScore = 35;
	public static final int MsgTypeWorkLocation = 36;
	public static final int MsgTypeWorkLookup = 37;
	public static final int MsgTypeDiaryMain = 38;
	public static final int MsgTypeDiarySub = 39;
	public static final int MsgTypeDiaryRank = 40;
	public static final int MsgTypeStudyMain = 41;
	/**
	 * The name is used as it stands, spelling included.
	 */
	public static final int MsyTypeStudySub = 42;
	public static final int MsgTypeTask = 43;
	public static final int MsgTypeWorkTaskSub = 44; //图鉴条目面板
	public static final int MsgTypeWorkTaskEnd = 45;
	public static final int MsgTypeWorkTaskReward = 46; //图鉴技身奖励
	public static final int MsgTypeWorkTaskRewardEx = 47; //图鉴功法奖励
	public static final int MsgTypeWorkTaskKiloScore = 48;
	public static final int MsgTypeWorkTaskFirstEntry = 49; //图鉴技身第一次奖励
	
	public static final int MsgTypeWorkHonor = 50;
	
}
