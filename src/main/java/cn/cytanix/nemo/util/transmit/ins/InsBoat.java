/*
 * Declares fourteen int codes for the boat operations named in their Javadoc, each written as
 * 3276800 plus an offset, with the offsets running 1 through 14 once each and in order.
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * these values and must be recompiled after any value changes.
 */
public interface InsBoat {

    /** 加入购买舢板组 */
    int BOAT_GAME_BOAT_JOIN_CHECK = 3276800 + 1;
    /** 购买舢板需要支付的鱼获量 */
    int BOAT_GAME_BOAT_LIST = 3276800 + 2;
    /** 加入购买舢板组 */
    int BOAT_GAME_BOAT_UP = 3276800 + 3;
    /** 分享到助力组 */
    int BOAT_GAME_BOAT_SHARE = 3276800 + 4;
    /** 舢板或船账户 */
    int BOAT_ENTITY_BOAT_ADD = 3276800 + 5;
    /** 没有加入购买舢板组的实体船列表 */
    int BOAT_ENTITY_BOAT_LIST = 3276800 + 6;
    /** 加入舢板组 */
    int BOAT_ENTITY_BOAT_MEMBER = 3276800 + 7;
    /** 邀请其他E方抢 */
    int BOAT_ENTITY_BOAT_ROB = 3276800 + 8;
    /** 查询舢板船 */
    int BOAT_LAND_BOAT_LIST = 3276800 + 9;
    /** 查询湖 */
    int BOAT_LAND_LAKE_LIST = 3276800 + 10;
    /** 查询渔友舢板船 */
    int BOAT_FRIEND_BOAT_LIST = 3276800 + 11;
    /** 舢板历史操作 */
    int BOAT_GAME_BOAT_HISTORY_OPERATE = 3276800 + 12;
    /** 抢舢板信息 */
    int BOAT_ENTITY_COST_BOAT_ROB = 3276800 + 13;
    /** 舢板属性分享 */
    int BOAT_ENTITY_SHARE = 3276800 + 14;



}
