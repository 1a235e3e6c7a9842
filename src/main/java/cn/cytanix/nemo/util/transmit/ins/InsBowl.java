/*
 * Six bowl and fish-house codes, 2293760 plus offsets 1 to 6; the +1 code is declared last.
 */
package cn.cytanix.nemo.util.transmit.ins;

public interface InsBowl {

	/** 查询碗供鱼列表 */
	int INS_SHOW_BOWL =	2293760 + 2;
	/** 查询碗可供鱼类型 */
	int INS_SHOW_BOWL_FISH = 2293760 + 3;
	/** 拿碗 */
	int INS_TAKE_BOWL = 2293760 + 4;
	/** 释放碗 */
	int INS_BOWL_FREE = 2293760 + 5;
	/** 碗喂自己养的鱼 */
	int INS_BOWL_FEED = 2293760 + 6;
	
	/** 职业E方查询自己的鱼屋 */
	int INS_FISH_HOUSE=	2293760 + 1;
}
