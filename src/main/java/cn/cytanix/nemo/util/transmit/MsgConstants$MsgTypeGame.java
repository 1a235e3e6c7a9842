package cn.cytanix.nemo.util.transmit;

/**
 * Poker types are not listed in value order: MsgTypeGamePokerStart 35 comes after Join 36 and Get
 * 37. The values 47–49 are unassigned.
 */
public class MsgConstants$MsgTypeGame {

	public static final int MsgTypeGameLandFish = 32; //地主鱼   
	public static final int MsgTypeGameMergeShare = 33; //合成
	public static final int MsgTypeGamePokerJoin = 36; //单机扑克 加入
	public static final int MsgTypeGamePokerGet =37;   //单机扑克 获取底牌
	public static final int MsgTypeGamePokerStart = 35; //单机扑克 报名
	public static final int MsgTypeGamePokerSet = 38;   //单机扑克 地主 叫牌
	public static final int MsgTypeGamePokerFinal = 39; //单机扑克 结果
	public static final int MsgTypeGamePokerContinue = 40; //单机扑克 继续
	public static final int MsgTypeGamePokerExit = 41; //单机扑克 退出
	public static final int MsgTypeGamePokerCycle = 42; //单机扑克 循环申请
	
	public static final int MsgTypeGameTraceStart = 43; //摩托 开始
	public static final int MsgTypeGameTraceFinal = 44; //摩托 结果
	
	public static final int MsgTypeGameTrailStart = 45; //赛道 开始
	public static final int MsgTypeGameTrailFinal = 46; //赛道 结束
	
	public static final int MsgTypeGameMotoGift = 50; //摩托送礼
	
}
