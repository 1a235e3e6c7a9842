package cn.cytanix.nemo.util.transmit.ins;

/**
 * Codes are 48 × 65536 (3145728) plus 1 to 13, in order. Entries marked as retired or unused still
 * hold their offsets, and reusing one would give an existing number a second meaning.
 */
public interface InsCupboard {

    /** 【联盟】 */
    int CUPBOARD_ASSOCIATION = 3145728 + 1; 
    /** 【自助餐业务-已废弃】 */
    int CUPBOARD_RESTAURANT = 3145728 + 2;
    /** 【法宝投放】 */
    int CUPBOARD_COOKIE     = 3145728 + 3;
    /** 【法宝抢夺记录清单】 */
    int CUPBOARD_COOKIE_Record = 3145728 + 4; 
    /** 【所有的可领取的T币法宝】 */
    int CUPBOARD_COOKIE_ALL = 3145728 + 5; 
    /**【投喂】- 业务暂时用不上， 由INS_BOWL_FEED代替 */
    int CUPBOARD_ENTITY_ASSOCIATION = 3145728 + 6; 
    /** 抢饭票 */
    int CUPBOARD_COOKIE_ROB = 3145728 + 7; 
    /** 【抓饭【 ，粒度到饭票级别-通过饭价计算抓鱼范围 - 向近邻点推送 */
    int CUPBOARD_PLAYER_FOOD_FACE = 3145728 + 8; 
    /**【抢食【 近邻内次抓  */
    int CUPBOARD_STEAL = 3145728 + 9; 
    /** 近邻点数 */
    int CUPBOARD_NEAR_ASSOCIATION = 3145728 + 10; 
    /**【赏】 */
    int CUPBOARD_REWARD = 3145728 + 11; 
    /**【共享】 共享实体账户给自己的顾客 */
    int CUPBOARD_SHARE = 3145728 + 12; 
    /**【获取订单列表 】、【获取供鱼点的信息】 */
    int CUPBOARD_Catering_Get_List = 3145728 + 13; 
}
