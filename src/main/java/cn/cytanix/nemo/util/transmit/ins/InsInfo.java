/*
 * Defines the profile, name, icon, signature, code lookup, region list, photo wall, record
 * clearing and player-setting codes, each 131072 plus an offset between 2 and 74. The offsets are
 * unique across the interface, and 1, 19, 28 and 33 through 38 have no constant here. The setter
 * group after the blank line (offsets 2 to 10, plus GET_PLAYERINFO at 68) uses the same base as
 * the rest.
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * 131072 is 2 × 65536, so these values fill the block directly above InsGeneral's; INFO_NAME, for
 * example, is 131072 + 12 = 131084. Some codes resemble others but carry different values:
 * INFO_NATIONLIST, INFO_PROVINCELIST and INFO_CITYLIST (+24 to +26) differ from the GENERAL_ list
 * codes in InsGeneral (65536 + 14 to 16). INFO_FRIENDNAME (+32) and INFO_MEMBERNAME (+31) are
 * numbered opposite to their declaration order. Choose each constant by name rather than by its
 * description; a new code at 75 or above avoids reuse.
 */
public interface InsInfo {

    /** 名称 */
    int INFO_NAME = 131072 + 12;
    /** 头像 */
    int INFO_ICON = 131072 + 13;
    /** 头像图 */
    int INFO_ICONRAW = 131072 + 14;
    /** 签名 */
    int INFO_OMEN = 131072 + 16;
    /** 常用姓氏安鱼码 */
    int INFO_SURNAMECODE = 131072 + 15;
    /** 姓氏 */
    int INFO_SURNAME = 131072 + 20;
    /** 电话匹配搜索 */
    int INFO_SURNAME_GETCODE = 131072 + 21;
    /** 查询搜索码 */
    int INFO_SEARCHCODE = 131072 + 11;
    /** 查询认证码 */
    int INFO_ANYFISHCODE_CHECK = 131072 + 17;
    /** 设置或重新认证安鱼码 */
    int INFO_ANYFISHCODE_SET = 131072 + 18;
    /** 我的安鱼码 */
    int INFO_ANYFISHCODE = 131072 + 22;
    /** 同意隐私模式查询好友电话*/
    int INFO_MYPHONE = 131072 + 23;// 0
    /** 查询国语 */
    int INFO_NATIONLIST = 131072 + 24;
    /** 查询省 */
    int INFO_PROVINCELIST = 131072 + 25;
    /** 查询城市 */
    int INFO_CITYLIST = 131072 + 26;// 2
    /** 查询本地信息 */
    int INFO_LOCAL = 131072 + 27;// 0
    /** 查询列表用户昵称 */
    int INFO_FRIENDNAME_ONLY = 131072 + 29;// 1
    /** 查询会员用户昵称 */
    int INFO_MEMBERNAME_ONLY = 131072 + 30;// 1
    /** 查询列表用户昵称及头像 */
    int INFO_FRIENDNAME = 131072 + 32;
    /** 查询会员用户昵称及头像*/
    int INFO_MEMBERNAME = 131072 + 31;// 1
    /** 批量查询用户昵称 (recent_name)*/
    int INFO_ALL_NAME = 131072 + 65;// 1
    /** 查询E方牛逼元素中文人气排行列表 */
    int INFO_TRAIL_GROUP = 131072 + 42;
    /** 删除人气排行列表 */
    int INFO_TRAIL_GROUP_DELETE = 131072 + 43;
    /** 删除牛逼元素 */
    int INFO_ELEMENT_DELETE = 131072 + 41;// 1
    /** 查询牛逼元素 */
    int INFO_ELEMENT = 131072 + 40;
    /** 查询签名 */
    int INFO_PLAYERSIGN = 131072 + 39;
    /** 搜索下载学习牛逼元素*/
    int INFO_DOWN_KNOWLEDGE = 131072 + 44;// 0
    /** 获取商家的城市列表 */
    int INFO_GET_BUSINESSLIST = 131072 + 45;
    /** 查询海贼王排行数据*/
    int INFO_GET_OMENRANK = 131072 + 46;// 0
    /** 上传海贼王数据*/
    int INFO_GET_OMENUP = 131072 + 47;
    /** 查询无序数据*/
    int INFO_GET_FIVERANK = 131072 + 48;// 0
    /** 上传无序数据*/
    int INFO_GET_FIVERANK_UP = 131072 + 50;
    /** 查询安鱼炫图*/
    int INFO_FISHCANON_ANI_ICONRAW = 131072 + 49;// 0
    /** 查询工作名称*/
    int INFO_WORKINFONAME = 131072 + 51;
    /** 查询工作头像图*/
    int INFO_WORKINFOICON = 131072 + 52;
    /** 查询工作纸条*/
    int INFO_WORKPAPER = 131072 + 53;
    /** 设置工作纸条*/
    int INFO_WORKPAPER_SET = 131072 + 54;
    /** 设置红点隐藏或出现*/
    int INFO_REDPOINT_CANCEL = 131072 + 55;// 1
    /** 签名设置*/
    int INFO_SIGN = 131072 + 56;// 1
    /** 图片签名名称设置*/
    int INFO_SET_PHOTO_SIGNATURE_NAME = 131072 + 57;
    /** 查询个人相册墙*/
    int INFO_GET_PLAYER_PHOTO_WALL = 131072 + 58;// 0
    /** 设置个人相册墙*/
    int INFO_SET_PLAYER_PHOTO_WALL = 131072 + 59;
    /** 删除信息墙*/
    int INFO_DEL_PLAYER_PHOTO_WALL = 131072 + 60;
    /** 删除历史工作记录信息 */
    int INFO_MSG_CLEAR = 131072 + 61;
    /** 常用记录信息*/
    int INFO_PLAYER_LICENSELIST = 131072 + 62;//0
    /** 删除历史多媒体信息*/
    int INFO_MSG_MEDIA_CLEAR = 131072 + 63;//0
    /** 系统时间 */
    int INFO_GET_SYSTEMTIME = 131072 + 64;
    /** 查询系统角色*/
    int INFO_GET_SYSTEMROLE = 131072 + 67;
    /** 查询汉字机器人*/
    int INFO_ICONMEDIA = 131072 + 66;
    /** 上传域名后购买域名监测*/
    int INFO_OPERATOR_COMPAREPASSWORD = 131072 + 72;
    /** 电子名替换标准电话和联系人func */
    int INFO_ELEMENT_REPLACEPHONE = 131072 + 73;
    /** 搜索名称医疗和机构列表 */
    int INFO_SEARCH_ENTITY_LIST = 131072 + 71;
    /** 挤重数字 */
    int INFO_START_PHOTO = 131072 + 70;
    /** 获取广告数据 */
    int INFO_ELEMENT_AD_SET = 131072 + 69;
    /** 查询安鱼年度荣耀 */
    int INFO_PLAYER_ANNUAL_FAMOUS = 131072 + 74;

    /** 设置E方的头像 */
    int INFO_PLAYERICON_SET = 131072 + 3;
    /** 设置E方的昵称 */
    int INFO_PLAYERNAME_SET = 131072 + 2;
    /** 设置个人信息的签名 */
    int PLAYER_SET_SIGN = 131072 + 4;
    /** 设置个人信息的性别 */
    int PLAYER_SET_SEX = 131072 + 5;
    /** 设置个人信息的地方 */
    int PLAYER_SET_LOCAL = 131072 + 6;
    /** 设置个人信息的生日 */
    int PLAYER_SET_BIRTH = 131072 + 7;
    /** 设置个人信息的生肖 */
    int PLAYER_SET_ANIMAL = 131072 + 8;
    /** 设置E方的星座 */
    int PLAYER_SET_HOROSCOPE = 131072 + 9;
    /** 设置姓氏 */
    int PLAYER_SET_SURNAME = 131072 + 10;
    /** 获取E方的信息 */
    int GET_PLAYERINFO = 131072 + 68;

}
