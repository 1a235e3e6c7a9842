/*
 * Sixteen int codes for meeting and meeting-group operations, each 3604480 plus an offset; the
 * offsets cover 1 to 16 exactly once, though declaration order differs from numeric order (offset
 * 5 comes before 4, and 15 before 14).
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * The values are compile-time constants, so they can serve as switch case labels; a new code at
 * offset 17 or above avoids reusing a value.
 */
public interface InsFire {

    /** 设定会议 */
    int Fire_Device_Set = 3604480 + 1;
    /** 许可（自已同意某个会议） */
    int Fire_License = 3604480 + 2;
    /** 询问(询问某个会议是否发生) */
    int Fire_Ask = 3604480 + 3;
    /** 发生会议申报 */
    int Fire_Device_Repair = 3604480 + 5;
    /** 记录会议状态（应当设置的，没设置的，没按时来的等等） */
    int Fire_Device_Type = 3604480 + 4;
    /** 展示会议列表 */
    int Fire_Device_List = 3604480 + 6;
    /** 生成会议二维码 */
    int Fire_Device_Qr = 3604480 + 7;
    /** 会议签到和确认 */
    int Fire_Device_Scan = 3604480 + 8;
    /** 管理会议行为 */
    int Fire_Public = 3604480 + 9;
    /** 新建会议群 */
    int Fire_CreateShow = 3604480 + 10;
    /** 加入会议群 */
    int Fire_JoinShow = 3604480 + 11;
    /** 踢出会议群 */
    int Fire_OutFire = 3604480 + 12;
    /** 员工列表 */
    int Fire_FiremanList = 3604480 + 13;
    /** 消息列表 */
    int Fire_MessageList = 3604480 + 15;
    /** 地址，电话等信息 */
    int Fire_Land_Get = 3604480 + 14;
    /** 添加或删除用户房间权限 */
    int Fire_Member = 3604480 + 16;
}
