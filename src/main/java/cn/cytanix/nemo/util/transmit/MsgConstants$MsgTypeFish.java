package cn.cytanix.nemo.util.transmit;

/**
 * Fish types start at 32. The values 38, 40 and 47 are not assigned.
 */
public class MsgConstants$MsgTypeFish {

	public static final int MsgTypeFishCoin = 32;     //投金币
	public static final int MsgTypeFishEnglish = 33; //英文测验
	public static final int MsgTypeFishBenifit = 34; //鱼塘红利
	public static final int MsgTypeFishKnockRob = 35; //敲敲抢红包
	public static final int MsgTypeFishSignUp = 36; //报名
	public static final int MsgTypeFishTank = 37;
	public static final int MsgTypeFishSignUpPerch = 39; //【练习】报名
	public static final int MsgTypeFishSendSalt = 41; //发放抵用券
	public static final int MsgTypeFishSendSafeness = 42; //打赏安心
	public static final int MsgTypeFishCleanning = 43; //打扫卫生
	public static final int MsgTypeFishRecvSalt = 44; //领取抵用券
	public static final int MsgTypeFishSendCookie = 45; //丢幸运饼干
	public static final int MsgTypeFishRobCookie = 46; //拾幸运饼干
	public static final int MsgTypeFishBitSend = 48; //发放奖励
	
}
