package cn.cytanix.nemo.util.transmit.ins;

/**
 * Codes are 56 × 65536 (3670016) plus 1 to 10, so Award_Public is 3670016 + 1. Each offset is used
 * once.
 */
public interface InsAward {
	/** 公示 */
	int Award_Public = 3670017;
	/** 领取/兑换 */
	int Award_GetBook = 3670018;
	/** 赠送奖书 */
	int Award_Send = 3670019;
	/** 渔获选书 */
	int Aaward_BindBook = 3670020;
	/**兑换记录 */
	int Award_Book = 3670021;
	/**渔获 */
	int Award_Fish = 3670022;
	/** 奖书会员 */
	int Award_BookVip = 3670023;
	/** 奖书成员 */
	int Award_BookMember = 3670024;
	/** 嘉奖消息 */
	int Annual_Honor_Message = 3670025;
	/** 同行排名 */
	int Award_SortHonor = 3670026;
	
}
