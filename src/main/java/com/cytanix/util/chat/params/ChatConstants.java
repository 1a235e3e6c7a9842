/*
 * Integer and string constants shared by the chat code: access and acknowledgement levels, message
 * states, media sizes, session and group kinds, content and layout types, message field names and
 * request codes. Every value is a plain int or String, so two names holding the same number are
 * interchangeable wherever they are compared, and nothing here checks that a caller passes a
 * listed value.
 */
package com.cytanix.util.chat.params;

/**
 * 聊天常量配置
 * 
 */
public class ChatConstants {
    public static final String TAG = "ChatConstants";

    /**
     * -1 serves as the unknown marker, but CHAT_MSG_STATE_FAIL, CHAT_MEDIA_THUMB and
     * TYPE_UNKNOW_ITEM_LAYOUT also hold -1, so a bare -1 only has meaning together with the field
     * it came from.
     */
    public static final int UNKNOW = -1;

    /**
     * Access levels are numbered 0 to 2 in the order low, normal, middle.
     */
    public static final int ACCESS_LOW = 0;
    public static final int ACCESS_NORMAL = 1;
    public static final int ACCESS_MIDDLE = 2;

    /**
     * Acknowledgement states: 0 while pending, then 1 for approve or 2 for disagree.
     */
    public static final int ACK_PENDING = 0;
    public static final int ACK_APPROVE = 1;
    public static final int ACK_DISAGREE = 2;

    public static final int CHAT_FLAG_PRIVATE_IN_GROUP = 1;

	/**
	 * Media size selectors read by ChatParams.getRecvImg and getRecvCycleImg: 0 picks the screen
	 * folder, 1 the raw folder and -1 the thumb folder. ChatParams.getRecvAudio appends the number
	 * itself to the audio file name.
	 */
	public static final int CHAT_MEDIA_SCREEN = 0;
	public static final int CHAT_MEDIA_RAW = 1;
	public static final int CHAT_MEDIA_THUMB = -1;

    /**
     * ChatMessage.state and ChatResult.resultCode both default to -9, meaning in progress; 0 marks
     * success and -1 failure.
     */
    public static final int CHAT_MSG_STATE_SUCCESS = 0;
    public static final int CHAT_MSG_STATE_FAIL = -1;
    public static final int CHAT_MSG_STATE_ING = -9;
    // 聊天接收类型
    public static final int CHAT_RECEIVE = 0;
    // 聊天发送类型
    public static final int CHAT_SEND = 1;

    /** PersonalChat的session */
    public static final int CHAT_SESSION_PERSONAL = 1;

    /**
     * CHAT_SESSION_GROUP and CHAT_SESSION_GROUP_QUAN both hold 2, so a stored session of 2 matches
     * either name.
     */
    public static final int CHAT_SESSION_GROUP = 2; // 自己创建的群session
    public static final int CHAT_SESSION_GROUP_QUAN = 2;      // 官方会员群
    public static final int CHAT_SESSION_GROUP_WORK = 3;      // 项目组群

    /**
     * Feature session codes run from 4 to 29 with gaps; 5, 6, 11 and 12 have no name here, and
     * ChatParams.resetWaitReadSelection tests sessions 11 and 12 as bare literals.
     */
    public static final int CHAT_SESSION_SYSTEM = 4; // 系统消息
    public static final int CHAT_SESSION_GIFTCREATE = 7; // 自己创建的会话
    public static final int CHAT_SESSION_PAPER = 8; // 鱼书
    public static final int CHAT_SESSION_FACE_SALE = 9; // 销售

    public static final int CHAT_SESSION_FACE_POOL = 10; // 饭钱池

    public static final int CHAT_SESSION_FACE_KEEP = 13; // 捧鱼
    public static final int CHAT_SESSION_FACE_GIFT = 14; // 喂鱼
    public static final int CHAT_SESSION_MAIYOU = 15; // 买卖界面
    public static final int CHAT_SESSION_FACENEST = 16; // 鱼窝
    public static final int CHAT_SESSION_FACE_STUDENT = 17;  // 养鱼
    public static final int CHAT_SESSION_FACE_BOSS = 18;  // 站鱼
    public static final int CHAT_SESSION_FACE_WORK = 19; // 挂鱼
    public static final int CHAT_SESSION_FACE_BID = 20; // 竞价挂鱼
    public static final int CHAT_SESSION_FACE_FAMOUS = 21; // 图鉴
    public static final int CHAT_SESSION_POOL = 22;       // 鱼塘

    public static final int CHAT_SESSION_NEW = 23;              // 渔见
    public static final int CHAT_SESSION_CLIENT = 24; // 客户

    public static final int CHAT_SESSION_YUGE = 25; // 鱼阁
    public static final int CHAT_SESSION_ENTITYPOOL = 26; // 鱼塘圈
    public static final int CHAT_SESSION_WOODFISH = 27; // 木鱼聊天

    public static final int CHAT_SESSION_CLUB = 28; //俱乐部

    public static final int CHAT_SESSION_FAMILY = 29; //玩鱼家族


    // 系统的新增好友和删除好友聊天界面
    public static final int CHAT_SESSION_ADD_FRIEND = 128; // 添加好友
    /**
     * Friend-list system sessions use 128, 130 and 131, well above the feature session codes.
     */
    public static final int CHAT_SESSION_FRIEND_CHANGE = 130; // 好友更新
    public static final int CHAT_SESSION_DEL_FRIEND = 131; // 删除好友

    /** 聊天的类型 */
    public static final int CHAT_TYPE_WORDS = 0; // 字符
    /**
     * Content type codes. From 6 upward they no longer equal the TYPE_*_ITEM_LAYOUT numbers
     * (CHAT_TYPE_URL is 9 but TYPE_URL_LAYOUT is 8, and no content type is 6), so a content type
     * can only be reused as a layout type for the values 0 to 5.
     */
    public static final int CHAT_TYPE_IMAGE = 1; // 图片
    public static final int CHAT_TYPE_VOICE = 2; // 声音
    public static final int CHAT_TYPE_VIDEO = 3; // 视频
    public static final int CHAT_TYPE_NAME_CARD = 4; // 鱼名片
    public static final int CHAT_TYPE_MAP = 5; // 位置
    public static final int CHAT_TYPE_ANIM_FACE = 7; // 帧动画表情(可放大)
    public static final int CHAT_TYPE_MIX_FACE = 8; // 混合表情(可放大,内设动画)
    public static final int CHAT_TYPE_URL = 9; // 网页链接
    public static final int CHAT_TYPE_FISHCARD = 10; // 动物名片

    /**
     * Request kinds for fetching full-size media. They are a separate numbering that shares 1 to 3
     * with CHAT_TYPE_IMAGE to CHAT_TYPE_VIDEO, so a value is only meaningful next to the request
     * it belongs to.
     */
    public final static int CHAT_TYPE_REQUEST_RAW_IMG = 1; // 原图
    public final static int CHAT_TYPE_REQUEST_RAW_VIDEO = 2; // 原图视频
    public final static int CHAT_TYPE_REQUEST_CYCLE_RAW_IMG = 3; // 圈子原图

    /** 捎带消息 */
    public static final int WELCOMEMESSAGE = 100;// 欢迎
    /**
     * Piggyback message codes run from 100 to 104; WELCOMEMESSAGE shares 100 with
     * CHAT_TYPE_OTHERS.
     */
    public static final int RECOMMODFRIEDN = 101;// 推荐好友
    public static final int RECOMMODFISH = 102;// 推荐鱼
    public static final int WELCOMEBACKMESSAGE = 103;// 欢迎回来
    public static final int RECOMMODROOM = 104;// 推荐房间


    /**
     * Transfer row layout ids 350 and 301 lie outside the 0 to 9 range of the base layout types,
     * so they never equal one of them.
     */
    public static final int CHAT_TYPE_GIFT_TRANSFER_ITEM_LAYOUT = 350;
    public static final int CHAT_TYPE_PAPER_TRANSFER_ITEM_LAYOUT = 301;
    public static final int CHAT_TYPE_OTHERS = 100;

    // ===================消息通知===============================================
    public static final int CHAT_SYSTEM_MSG = 2; // 系统消息

    /**
     * Group action codes for sending coins to a member and for blacklisting a member.
     */
    public static final int GROUP_SEND_COIN_TO_MEMBER = 50;
    public static final int GROUP_BLACK_TO_MEMBER = 51;

    /** 挂鱼的类型 */
    public final static int GIFT_FRIEND_ASK = 11;// 自然人新鱼提问
    public final static int GIFT_FRIEND_ACK = 12;// 自然人新鱼回答

    /** 挂鱼群聊天的类型 */
    public static final int GROUP_CHAT_TYPE_DEFAULT = 1;
    /**
     * Group chat type codes differ from the CHAT_SESSION_* numbers for the same feature. For
     * example, the club is session 28 but group type 44, while group type 28 is the sale guild, so
     * compare a value only against its own family.
     */
    public static final int GROUP_CHAT_TYPE_WORK = 16;
    public static final int GROUP_CHAT_TYPE_GIFT = 29;    //初等工会
    public static final int GROUP_CHAT_TYPE_SALE = 28;    //初等工会销售
    public static final int GROUP_CHAT_TYPE_KEEP = 27;    //初等工会捧鱼
    public static final int GROUP_CHAT_TYPE_POOL = 31;
    public static final int GROUP_CHAT_TYPE_GIFTSTUDENT = 33; //挂鱼群
    public static final int GROUP_CHAT_TYPE_FISHBIG = 35; //钓鱼大赛工会
    public final static int GROUP_CHAT_TYPE_NEWWORK = 36;

    public static final int GROUP_CHAT_TYPE_GIFTBID = 37; //竞价挂鱼群
    public static final int GROUP_CHAT_TYPE_GIFTFAMOUS = 38; //图鉴
    public static final int GROUP_CHAT_TYPE_FACECLIENT = 39;  //客户
    public final static int GROUP_CHAT_TYPE_YUTANG = 40;   //渔塘
    public final static int GROUP_CHAT_TYPE_NEW = 41;     //渔见
    public final static int GROUP_CHAT_TYPE_ENTITYPOOL = 42; //渔圈
    public final static int GROUP_CHAT_TYPE_WOODFISH = 43; //木鱼聊天
    public final static int GROUP_CHAT_TYPE_CLUB = 44; //俱乐部

    /** 消息字段名 */
    public static final String KEY_CODE = "code";
    /**
     * Message field names. "_group", "senderCode" and "session" are the same column names that
     * ChatParams.resetWaitReadSelection writes into its selection text.
     */
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENT2 = "content2";
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_DATE = "date";
    public static final String KEY_DATE_DISPLAY = "display";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_FACE = "face";
    public static final String KEY_FISH = "fish";
    public static final String KEY_GROUP = "_group";
    public static final String KEY_IS_ACK = "isAck";
    public static final String KEY_IS_SEND = "isSend";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_MESSAGE_CODE = "messageCode";
    public static final String KEY_MSG_PROGRESS = "msgProgress";
    public static final String KEY_NAME = "name";
    public static final String KEY_RESERVE = "reserve";
    public static final String KEY_RESERVE2 = "reserve2";
    public static final String KEY_RES_ID = "resId";
    public static final String KEY_SENDER_CODE = "senderCode";
    public static final String KEY_SESSION = "session";
    public static final String KEY_SIZE = "size";
    public static final String KEY_STATE = "state";
    public static final String KEY_TITLE = "title";
    public static final String KEY_UNREAD = "unread";

    /** 发送类型 */
    public static final int PARAM_TYPE_SEND_IMG = 1;
    /**
     * Values for ChatParams.paramType; that field defaults to 0, which is none of these.
     */
    public static final int PARAM_TYPE_SEND_NAME_CARD = 2;
    public static final int PARAM_TYPE_SEND_PAPER = 3;
    public static final int PARAM_TYPE_SEND_TXT = 4;
    public static final int PARAM_TYPE_SEND_VIDEO = 5;
    public static final int PARAM_TYPE_SEND_URL = 6;

    /**
     * Two distinct request codes, so a result callback can tell a map pick from a name card pick.
     */
    public static final int REQUEST_BAIDU_MAP = 10005;
    public static final int REQUEST_NAME_CARD = 10006;

    /** 聊天条目布局类型 */
    public static final int TYPE_ITEM_LAYOUT_LEFT = 0;
    /**
     * Row alignment: 0 left, 1 right, 2 centred system row, 3 centred news row.
     */
    public static final int TYPE_ITEM_LAYOUT_RIGHT = 1;
    public static final int TYPE_ITEM_LAYOUT_CENTER_SYS = 2;
    public static final int TYPE_ITEM_LAYOUT_CENTER_NEWS = 3;

    public static final int TYPE_UNKNOW_ITEM_LAYOUT = -1;
    public static final int TYPE_WORDS_ITEM_LAYOUT = 0;
    public static final int TYPE_IMAGE_ITEM_LAYOUT = 1;
    public static final int TYPE_VOICE_ITEM_LAYOUT = 2;
    public static final int TYPE_VIDEO_ITEM_LAYOUT = 3;
    public static final int TYPE_NAME_CARD_ITEM_LAYOUT = 4;
    public static final int TYPE_MAP_SCREENSHOT_ITEM_LAYOUT = 5;
    public static final int TYPE_QUICK_LAUNCH_ITEM_LAYOUT = 6;
    public static final int TYPE_GIF_ITEM_LAYOUT = 7;
    public static final int TYPE_URL_LAYOUT = 8;
    public static final int TYPE_FISHCARD_LAYOUT = 9;
    public static final int TYPE_BASE_LAYOUT_COUNT = 9;

    /**
     * Six packed colour ints; any index used with this array must stay within 0 to 5.
     */
    public static final int COLOR_ARRAY[] = {
            -13709968,
            -13395748,
            -11776,
            -372679,
            -1474547,
            -16728675,
    };

}
