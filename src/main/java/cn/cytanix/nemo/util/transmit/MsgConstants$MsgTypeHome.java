package cn.cytanix.nemo.util.transmit;

/**
 * Home types run 32–45 without gaps. A new type would take 46.
 */
public class MsgConstants$MsgTypeHome {

	public static final int MsgTypeHomeAsk = 32; //提请
	public static final int MsgTypeHomeAccept = 33; //认可
	public static final int MsgTypeHomeReply = 34; //批复
	public static final int MsgTypeHomeRemove = 35; //移除
	public static final int MsgTypeHomeAdvise = 36; // 建议
	public static final int MsgTypeHomeActivity = 37; //序章（ 活动 ）
	public static final int MsgTypeHomeVote = 38; //表决
	public static final int MsgTypeHomeInform = 39; //知会
	public static final int MsgTypeHomeActivityJoin = 40; //参与
	public static final int MsgTypeHomeActivityCollect = 41; //钱款
	public static final int MsgTypeHomeActivityCancel = 42; //取消
	public static final int MsgTypeHomeVoteJoin = 43; //表决回报加入
	public static final int MsgTypeHomeReset = 44; //策略重置
	public static final int MsgTypeHomeActivityEnd = 45; //活动结束
}
