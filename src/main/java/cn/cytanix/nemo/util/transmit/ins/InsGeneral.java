/*
 * Collects the account, login, registration, password, phone, location and device-setting codes,
 * each 65536 plus an offset between 1 and 64. The offsets are unique within the interface but are
 * not declared in numeric order. Offsets 8, 20 and 22 through 30 have no constant here.
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * Because 65536 is 2^16 and every offset here is below it, each value holds the base in its upper
 * bits and the offset in its low 16 bits; LOGIN, for example, is 65536 + 5 = 65541. The other
 * interfaces in this package use larger multiples of 65536 as their bases and keep their offsets
 * far below 65536, so their ranges never overlap this one. The values are inlined at compile time,
 * so changing one means rebuilding every class that reads it.
 */
public interface InsGeneral {

    /** 请求注册地址 */
    int GENERAL_GET_CALL = 65536 + 60;
    /** 注册地址 */
    int GENERAL_SET_CALL = 65536 + 58;
    /** 看橱柜 */
    int GENERAL_GET_CUPBOARD = 65536 + 61;
    /** 放橱柜 */
    int GENERAL_SET_CUPBOARD = 65536 + 59;
    /** 安鱼会帐号初始化 */
    int GENERAL_ACCT_INIT = 65536 + 64;
    /** 安鱼会注销 */
    int ACCOUNT_DELETE = 65536 + 12;
    /** 安鱼会登录 */
    int ACCOUNT_ENTRY = 65536 + 10;
	/** 注册判断*/
	int REGISTER_GET = 65536 + 1;
    /** 账户注册 */
    int REGISTER_CHECK = 65536 + 2;
	/** 注册 */
	int REGISTER = 65536 + 3;
    /** 搜索码 */
    int SEARCH_CODE = 65536 + 4;
	/** 登录账号 */
	int LOGIN = 65536 + 5;// 0
	/** 登出账号 */
	int LOGOUT = 65536 + 6;// 0
    /** 账号列表 */
    int LOGIN_ACCOUNTLIST = 65536 + 7;
	/** 游客登录 */
	int VISITOR_LOGIN = 65536 + 9;// 必须
	/** 查询uuid */
	int QUERY_UUID = 65536 + 11;
	/** 是否游客 */
	int GENERAL_IS_TOURIST = 65536 + 13;
	/** 列出国语 */
	int GENERAL_NATIONLIST = 65536 + 14;
	/** 列出省 */
	int GENERAL_PROVINCELIST = 65536 + 15;
	/** 列出城市 */
	int GENERAL_CITYLIST = 65536 + 16;
	/** 获取推送设置  */
	int GENERAL_MESSAGE_REMIND_GET = 65536 + 17;
	/** 设置推送  */
	int GENERAL_MESSAGE_REMIND_SET = 65536 + 18;
	/** 修改密码  */
	int GENERAL_PASSWORD_CHANGE = 65536 + 19;
    /** 获取密码  */
    int GETPWD_GET = 65536 + 21;
    /** 检查验证码和手机号是不是匹配 */
    int GETPWD_CHECK_CODE = 65536 + 47;
    /** 粘贴信息 */
    int GENERAL_PASTE_INFO = 65536 + 46;
	/** 修改密码   */
	int GENERAL_MODIFY_PASSWD = 65536 + 44;
	/** 拿到通知 */
	int GENERAL_ACK_FIRE = 65536 + 45;
	/** 我的好友地址  */
	int GENERAL_SYMBOL_INFO = 65536 + 48;
	/** 联盟解释  */
	int GENERAL_LAND_GET_RECOMMEND = 65536 + 49;
    /**  操作员导入数据钱获取保护措施标志（是否需要备份和还原ID）  */
    int ACCOUNT_PROTECT_GET = 65536 + 50;
    /** 获取版本号 */
    int OPERATOR_GETVERSION = 65536 + 51;
	/** 获取URL */
	int OPERATOR_GETURL = 65536 + 52;
    /** GPS */
    int GENERAL_GPS_SET = 65536 + 53;
    /** GPS */
    int GENERAL_GPS_GET = 65536 + 54;
    /** 安鱼系统扫外网二维码 */
    int Operator_Ins_Scan = 65536 + 55;
    /** 根据手机号获取名称和码 */
    int PHONE_GET_NAME = 65536 + 56;
    /** 手机号设置安鱼码 */
    int GENERAL_PHONE_SET = 65536 + 41;
    /** 获取对应手机号 */
    int PHONE_GET = 65536 + 62;
    /** 手机号注册检测 */
    int GENERAL_PHONE_SEARCH = 65536 + 43;
    /** 通知其他设备-- 登出 */
    int Operator_Ins_OtherLogout = 65536 + 57;
    /** 获取等待电话 */
    int GENERAL_PHONE_GET = 65536 + 42;
    /** 开启或关闭VIP缩略字 */
    int GENERAL_VEST_INFO_REMIND = 65536 + 40;
    /** 替换联系人标准名称和联系电话 */
    int GENERAL_SET_CONTACTS = 65536 + 36;
    /** 替换VIP标准名称和联系电话 */
    int GENERAL_SET_VEST = 65536 + 37;
    /** 切换账号注册 */
    int GENERAL_ACCOUNT_WORKING = 65536 + 38;
    /** 账号切换 */
    int GENERAL_ACCOUNT_SWITCH = 65536 + 39;
    /** 设置是否接听 */
    int GENERAL_SET_ISANSWER = 65536 + 34;
    /** 设置是否响铃 */
    int GENERAL_SET_ISACK = 65536 + 33;
    /** 设置是否切换电话视图 */
    int GENERAL_SET_BYPHONE = 65536 + 35;
    /** 设置小轮子时间间隔 */
    int GENERAL_SET_WAVE = 65536 + 32;
    /** 设置微信QQ好友查找 */
    int GENERAL_SET_CYCLE = 65536 + 31;
    /** 设置成功语音提示 */
    int GENERAL_SET_CAR = 65536 + 63;
}
