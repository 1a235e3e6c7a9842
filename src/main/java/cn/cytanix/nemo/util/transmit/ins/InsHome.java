/*
 * Twenty-one codes for resident, neighbour, reminder and activity operations, each 3473408 plus an
 * offset. The offsets cover 1 through 21 with no gaps or repeats but appear out of order;
 * HOME_RESIDENT_INFO, for example, is 3473408 + 11 = 3473419.
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * Reordering these declarations changes nothing, but editing an offset changes the value that
 * every compiled caller holds.
 */
public interface InsHome {

	/** E方的居民列表 */
	int HOME_EG_RESIDENTLIST =  3473408 + 1;
	/**同意/拒绝加入E方 */
	int HOME_RESIDENT_ACCEPT =  3473408 + 2;
	/** 申请加入E方 */
	int HOME_RESIDENT_ASK=  3473408 + 3;
	/** 回复邻居列表 */
	int HOME_RESIDENT_REPLY=  3473408 + 4;
	/** 查询陆地E方 */
	int HOME_RESIDENT_SEARCHLAND=  3473408 + 6;
	/** 查看E方信息 */
	int HOME_RESIDENT_INFO= 3473408 + 11;
	/** 间谍 */
	int HOME_RESIDENT_GETINFO=  3473408 + 5;
	/** 设置前100名居民的上下班提醒**/
	int HOME_RESIDENT_NEIGHBOUR_LIST=  3473408 + 8;;
	/** 查询鱼塘列表*/
	int HOME_RESIDENT_WORKER_LIST=  3473408 + 9;
	/** 查询房间/分支/项目*/
	int HOME_RESIDENT_GETBRANCH=  3473408 + 7;
	
	/** 设置上下班提醒 */
	int HOME_RESIDENT_SETMSG=  3473408 + 10;
	/** 查询节点七日签到信息 */
	int HOME_RESIDENT_GETMSG=  3473408 + 12;
	/** 上下班提醒邻居列表 */
	int HOME_RESIDENT_INFORM=  3473408 + 21;
	/** 设置坐标不通知，日后替代七日签到 */
	int HOME_RESIDENT_SETJOIN=  3473408 + 14;
	/** 获取坐标信息,日后替代设置七日邻居查询 */
	int HOME_RESIDENT_GETJOIN=  3473408 + 13;
	/** 活动推荐-桌子数量 */
	int HOME_RESIDENT_GETRERECONMENT=  3473408 + 15;
	/** 设置活动推荐 */
	int HOME_RESIDENT_SETRERECONMENT=  3473408 + 16;
	/** 创建活动 */
	int HOME_RESIDENT_SETACTIVITY=  3473408 + 18;
	/** 获取公告 */
	int HOME_RESIDENT_ACTIVITYSHOW=  3473408 + 17;
	/** 查询陆地分支列表 */
	int HOME_RESIDENT_GETACTLANDS=  3473408 + 19;
	/**投票*/
	int HOME_RESIDENT_VOTE = 3473408 + 20 ;
}
