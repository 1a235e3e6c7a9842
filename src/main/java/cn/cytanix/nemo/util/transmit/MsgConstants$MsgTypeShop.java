package cn.cytanix.nemo.util.transmit;

/**
 * Shop types run 32–41 without gaps.
 */
public class MsgConstants$MsgTypeShop {

	public static final int MsgTypeBuySealOk = 32;       // 投注成功
	public static final int MsgTypeBuySymbolOk = 33;     // 发卡成功
	public static final int MsgTypeBuyScaleOk = 34;      // 刻度成功
	public static final int MsgTypeBuyPodOk = 35;        // 豆荚成功
	public static final int MsgTypeBuyNetOk = 36;        // 鱼网成功
	public static final int MsgTypeBuyFish = 37;         // 购买鱼
	public static final int MsgTypeBuyShare = 38;        //行为分享
	public static final int MsgTypeBuySquirrelFish = 39; //松鼠鱼
	public static final int MsgTypeBuyMoto = 40;         //购买摩托
	public static final int MsgTypeBuyRegret = 41;         //购买后悔药
	
}
