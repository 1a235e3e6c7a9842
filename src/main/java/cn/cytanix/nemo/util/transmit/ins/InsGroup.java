package cn.cytanix.nemo.util.transmit.ins;

/**
 * Codes are 4 × 65536 (262144) plus an offset from 1 to 28, each used once. Several are declared
 * out of place, such as GROUP_SETUP_GIFT at +7 near the end and GROUP_EXIT_ROOM (+17) after
 * GROUP_ENTER_ROOM (+18), so read the full list before adding one. These are int compile-time
 * constants: classes that use them hold the literal value and must be rebuilt when one changes.
 */
public interface InsGroup {

    /** 创建群 */
    int GROUP_CREATE_ROOM = 262144 + 1;
    /** 查看对应的群名称     （法宝、电子名） */
    int GROUP_TAKE_LIST = 262144 + 2;
    /** 查询单个房间信息     （法宝、电子名） */
    int GROUP_TAKE_SINGLE = 262144 + 3;
    /** 设置群是否自由加入     （法宝、联盟） */
    int GROUP_SETUP_FREEENTER = 262144 + 4;
    /** 设置群成员是否自由离开     （法宝、联盟） */
    int GROUP_SETUP_FREELEAVE = 262144 + 5;
    /** 设置聊天房间名     （法宝、对外电子名、群名称、证书名） */
    int GROUP_SETUP_ROOMNAME = 262144 + 6;
    /** 设置群福包     （法宝、联盟） */
    int GROUP_SETUP_BUDDLE = 262144 + 8;
    /** 设置群签到量     （法宝、群名称） */
    int GROUP_SETUP_SIGN = 262144 + 9;
    /** 添加群管理员     （法宝、群名称） */
    int GROUP_ADD_ADMIN = 262144 + 10;
    /** 删除群管理员     （法宝、群名称） */
    int GROUP_DELETE_ADMIN = 262144 + 11;
    /** 清空群成员     （法宝、电子名、域名） */
    int GROUP_FREE_ROOM = 262144 + 12;
    /** 踢出群成员     （法宝、电子名、域名） */
    int GROUP_KICKOUT_MEMBER = 262144 + 13;
    /** 邀请人加入群聊     （法宝、电子名、域名） */
    int GROUP_INVITE_MEMBER = 262144 + 14;
    /** 查询群 */
    int GROUP_INFO = 262144 + 15;
    /** 设置个人信息 */
    int GROUP_SET_PERSONAL_NAME = 262144 + 16;
    /** 加入群 */
    int GROUP_ENTER_ROOM = 262144 + 18;
    /** 退出群 */
    int GROUP_EXIT_ROOM = 262144 + 17;
    /** 捐赠鱼获 */
    int GROUP_DONATE_FISH = 262144 + 19;
    /** 群成员昵称 */
    int GROUP_MEMBER_NAME = 262144 + 20;
    /** 修改群禁言 */
    int GROUP_SETUP_FORBIT = 262144 + 22;
    /** 群禁言提醒 */
    int GROUP_NOTIFY_FORBIT_TIME = 262144 + 23;
    /** 设置群助手 */
    int GROUP_SETUP_ASSISTOR = 262144 + 24;
    /** 设置消息提醒 */
    int GROUP_SET_MSG_REMIND = 262144 + 25;
    /** 变更群头像 */
    int GROUP_SETUP_ICON = 262144 + 21;
    /** 设置群重要提醒 */
    int GROUP_SETUP_GIFT = 262144 + 7;
    /** 申请群聊天 */
    int GROUP_CHAT_ROOM_APPLY = 262144 + 26;
    /** 查询群和房间的比特位 */
    int GROUP_ROOM_BIT = 262144 + 28;
    /** 设置群的kb */
    int GROUP_SETUP_SPONSOR = 262144 + 27;
}
