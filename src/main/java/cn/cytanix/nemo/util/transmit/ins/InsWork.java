/*
 * Holds seventy-two codes for staff, department, schedule, diary, task, study, merit voting, trend
 * task and live booking operations, each 2228224 plus an offset. The offsets are unique and fill 1
 * to 75 except 4, 8 and 13. They are scattered rather than sorted, so finding the next free value
 * means scanning all of them. The mixed naming styles (WORK_LIST, Work_Ins_Lesson,
 * get_Trail_Status) have no effect on the values.
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * The base 2228224 is 34 × 65536 and InsBowl starts at the next multiple, 2293760, so the offsets
 * here must stay below 65536 to keep the two ranges apart. The highest is 75; WORK_INS_SHOW, for
 * example, is 2228224 + 74 = 2228298. WORK_LUCKY (+19) and WORK_GET_LUCKY_STATE (+24) share a
 * description but differ in value, and the booking status queries Trail_Get (+71) and
 * get_Trail_Status (+73) differ likewise, so a switch case for one never matches the other.
 * WORK_TASK_ROB carries a line comment instead of Javadoc, so Javadoc tools do not show its
 * description.
 */
public interface InsWork {

    /** 员工下载 */
    int ENTITY_WORK_PLAYERDOWNLOAD = 2228224 + 1;
    /**部门删除和创建  */
    int ENTITY_WORK_DEPARTMENT      = 2228224 + 5;
    /**  班级安排 */
    int ENTITY_WORK_SCHEDULE         = 2228224 + 6;
    /**  员工管理 */
    int ENTITY_WORK_EMPLOYEE    = 2228224 + 7;
    /**  职业E方列表 */
    int WORK_LIST = 2228224 + 3;
    /**  求职E方列表 */
    int WORK_ACTION = 2228224 + 2;
    /**  工作称号 */
    int WORK_GET_AUTHORITY = 2228224 + 10;
    /**  工作加入的分支及部门 */
    int WORK_HAVEDCOMPANIES = 2228224 + 9;
    /**  获取权限 */
    int WORK_MANAGER_POWER = 2228224 + 11;
    /**  邀请与解散 */
    int ENTITY_WORK_SENDMSG = 2228224 + 12;
    /** 工作分支类型*/
    int WORK_COMPAYIES_TYPE = 2228224 + 21;
    /** 成员经营*/
    int WORK_MEMBER_MANAGE = 2228224 + 22;
    /** 晚点时间*/
    int WORK_LATE = 2228224 + 23;
    /** 获取非公职E方实体信息*/
    int WORK_GET_ENTITYINFO = 2228224 + 26;
    /** 扩大可以查看的志愿者池子*/
    int WORK_GETVOLUNTEER = 2228224 + 25;
    /** 获取职业E方的幸运状态*/
    int WORK_GET_LUCKY_STATE = 2228224 + 24;
    /** 批量邀请和解散 */
    int ENTITY_WORK_ROLEDEPARTMENT = 2228224 + 50;
    /**  查询分支和工作 */
    int WORK_GETBRANCHANDWORKER = 2228224 + 15;
    /** 获取属于本分支的成员 */
    int WORK_GETBRANCH_WORKER = 2228224 + 18;
    /** 查看角色权限历史设置 */
    int WORK_HISTORY = 2228224 + 17;
    /** 查看某人在单位的工作和角色 */
    int WORK_LOOKUP = 2228224 + 16;
    /** 获取位置转化记录 */
    int WORK_LOCATION = 2228224 + 14;
    /** 设置职业E方的幸运状态 */
    int WORK_SETFLAG = 2228224 + 20;
    /**  获取职业E方的幸运状态 */
    int WORK_LUCKY = 2228224 + 19;
    /**   设置成员权限 */
    int WORK_INS_PLAYEROUT = 2228224 + 40;
    /**   获取工作E方的楼层信息 */
    int WORK_STUDY_LIST = 2228224 + 41;
    /**  签到 */
    int WORK_TASK_ASK = 2228224 + 35;
    /**  工作日志提交修改*/
    int WORK_DIARY_SUBMIT = 2228224 + 27;
    /**  工作日志查看某天 */
    int WORK_DIARY_TODAY = 2228224 + 28;
    /**  工作日志某天备注 */
    int WORK_DIARY_NOTE = 2228224 + 29;
    /**  工作日志的历史记录 */
    int WORK_DIARY_HISTORY = 2228224 + 30;
    /**  工作日志历史删除 */
    int WORK_DIARY_DEL = 2228224 + 31;
    /**  多分支权限 */
    int WORK_MORE_BRANCHPER = 2228224 + 32;
    /**  批量上传学生学期作业记录和成绩 */
    int WORK_STUDY_SUBMIT = 2228224 + 36;
    /**  学生分班班级E方查询分班和信息 */
    int WORK_TASK_LIST = 2228224 + 34;
    /**  查询员工签到和自己的线程 */
    int WORK_TASK_SUBMIT = 2228224 + 33;
    /** 学生区 */
    int WORK_TASK_GET = 2228224 + 52;
    /** 老师查看班级填报人数 */
    int WORK_TASK_SET = 2228224 + 51;
    /** 日志关联批注线程 */
    int Work_Dairy_NoteManage = 2228224 + 48;
    /**   职业上传在校日志 */
    int Work_Task_Accept = 2228224 + 49;
    /** 日志检查 */
    int Work_Diary_Check = 2228224 + 57;
    /** 课程权限 */
    int Work_Diary_LessonPower = 2228224 + 58;
    /** 日志奖励 */
    int Work_Diary_Reward = 2228224 + 59;
    /** 课程 */
    int Work_Ins_Lesson = 2228224 + 55;
    /** 统计 */
    int Work_Ins_Statistics = 2228224 + 56;
    /** 查看职业E方的成长比例比值 */
    int WORK_VOTE_RANK = 2228224 + 46;
    /** 老师给学生的功勋打分 */
    int WORK_VOTE_MERITWORK = 2228224 + 37;
    /** 老师给学生的功勋扣分 */
    int WORK_VOTE_DISLIKEWORK = 2228224 + 39;
    /** 老师给学生的功勋分值设置奖励及扣分权重值 */
    int WORK_VOTE_VOTE = 2228224 + 38;
    /** 个人趋势查询 */
    int Game_Trace_Get = 2228224 + 45;
    /** 趋势任务投票 */
    int Game_Trace_Share = 2228224 + 47;
    /** 查询任务成绩单 */
    int PLAYER_COLLECT_TASK = 2228224 + 61;
    /** 创建趋势任务 */
    int Game_Trace_Start = 2228224 + 42;
    /** 设置或结帐E方任务，针对以并行任务 */
    int Game_Trace_Final = 2228224 + 43;
    /** 查询某项任务的状态和进度 */
    int Game_Trace_Data = 2228224 + 44;
    /** 根据关系链查询家庭各成员的工作任务进度 */
    int WORK_INS_SHOW = 2228224 + 74;
    /** 查询朋友圈分支名称及职业头像数据 */
    int WORK_FriendCompanies = 2228224 + 75;
    /** 拿到线程后要设置回应 */
    int WORK_ACCEPT = 2228224 + 67;
    /** 查询志愿者邀请线程里的指纹 */
    int WORK_TRACE = 2228224 + 63;
    /** 为成员设置或者获取可以获得的功勋 */
    int WORK_INS_SETEATA = 2228224 + 53;
    /** 查询成员功勋 */
    int WORK_INS_GETEATA = 2228224 + 54;
    /** 文宣功勋代发奖励 */
    int WORK_INS_TASKREWARDEX = 2228224 + 64;
    /** 任务评分 */
    int WORK_TASK_SCORE = 2228224 + 62;
    /** 任务分享 */
    int WORK_TASK_SHARE = 2228224 + 66;
    /** 预约直播提醒 */
    int Trail_Start = 2228224 + 68;
    /** 支付直播 */
    int Trail_Final = 2228224 + 69;
    /** 查询预约者 */
    int Trail_Data = 2228224 + 70;
    /** 查询自己预约的状态 */
    int Trail_Get = 2228224 + 71;

    //趋势任务抢单 楼栋抢锁
    int WORK_TASK_ROB = 2228224 + 60;
    /** 获取趋势图 */
    int GAME_TRACE_GET_FTecord = 2228224 + 65;
    /** 获取预约记录 */
    int Trail_GET_ATecord = 2228224 + 72;
    /** 获取预约状态 */
    int get_Trail_Status = 2228224 + 73;
}
