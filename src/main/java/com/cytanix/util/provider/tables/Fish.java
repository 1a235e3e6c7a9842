/*
 * Defines the schema for one content provider authority: each of fifteen nested BaseColumns
 * classes holds a table name, a content Uri built from the shared URI_FORMAT prefix, column-name
 * constants, and ready-made CREATE TABLE and DROP TABLE statements. Nothing here executes SQL or
 * opens a database; it only builds strings and Uri objects when each nested class is initialized.
 * Each CREATE_TABLE is assembled from the class's own column constants, so changing a constant's
 * value renames the column in the schema and for every user of that constant at once. Every CREATE
 * uses IF NOT EXISTS, so an edited statement has no effect on a database that already holds the
 * table until DROP_TABLE has run first, which discards the table's rows.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 该类描述的是AnyFish本地数据库
 */
public class Fish{
	/**Authority*/
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Fish";
	/**uri 公共前缀 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**资金*/
	public static final class Capital implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "Capital";
		/**
		 * Parsed once, when the nested class is initialized. The path segment after the shared
		 * prefix is the literal in CONTENT_URI_STRING. It matches TABLE_NAME here, but it is a
		 * separate string, so renaming the table does not change the Uri.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * Used by both CREATE_TABLE and DROP_TABLE, so the two statements always target the same
		 * table.
		 */
		public static final String TABLE_NAME = "Capital";

		//用户代码
		public static final String CODE = "lCode";
		//控制码
		public static final String CTRL = "iCTRL";
		//游标
		public static final String CURSOR = "iCursor";
		//序列号
		public static final String SERIAL = "iSerial";
		//单价
		public static final String PRICE = "iPrice";
		//数量
		public static final String COUNT = "iCount";
		//剩余
		public static final String LEFT = "iLeft";
		//上级拥有着代码
		public static final String TOPOWNER = "lTopOwner";
		//创建时间
		public static final String CREATETIME = "iCreateTime";
		//更新时间
		public static final String UPDATETIME = "iUpdateTime";

		/**
		 * _id comes from BaseColumns. INTEGER PRIMARY KEY AUTOINCREMENT makes it the SQLite rowid,
		 * and ids keep increasing rather than reusing a deleted row's value. No column has a
		 * DEFAULT, so any column an insert leaves out is stored as NULL.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER  ," 
				+ CTRL + " INTEGER,"
				+ CURSOR + " INTEGER," 
				+ SERIAL + " INTEGER," 
				+ PRICE + " INTEGER," 
				+ COUNT + " INTEGER," 
				+ LEFT + " INTEGER," 
				+ TOPOWNER + " INTEGER,"
				+ CREATETIME + " INTEGER," 
				+ UPDATETIME + " INTEGER);";

		/**
		 * IF EXISTS makes this a no-op when the table is absent. Running it before CREATE_TABLE is
		 * the only way an edited column list reaches an existing database, and every row in the
		 * table is lost.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**渔场留言记录表*/
	public static final class Leftword implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordLeftword";
		/**
		 * Both the Uri segment and the table are named RecordLeftword, not after the class name
		 * Leftword.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordLeftword";

		//消息代码
		public static final String MSGCODE = "lMsgCode";
		//控制码
		public static final String CTRL = "iCtrl";
		//状态
		public static final String CURSOR = "iCursor";
		//发送者代码
		public static final String SENDER = "lSender";
		//创建时间
		public static final String DATATIME = "iDataTime";
		//lAtCode
		public static final String ATCODE = "lAtCode";
		//lNestCode
		public static final String NESTCODE = "lNestCode";
		//文本信息
		public static final String MSG = "strMsg";

		/**
		 * This column order sets the positional cursor indexes for SELECT *: _id is 0, lMsgCode 1,
		 * and strMsg is last at 8. varchar gives strMsg SQLite's TEXT affinity.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ MSGCODE + " INTEGER, "
				+ CTRL + " INTEGER  ," 
				+ CURSOR + " INTEGER," 
				+ SENDER + " INTEGER," 
				+ DATATIME + " INTEGER," 
				+ ATCODE + " INTEGER," 
				+ NESTCODE + " INTEGER," 
				+ MSG + " varchar);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**我的鱼缸*/
	public static final class MyFish implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "MyFish";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "MyFish";

		// 用户代码
		public static final String CODE = "lCode";
		// 扩展位
		public static final String EXT_1 = "bExt_1";
		// 类型
		public static final String TYPE_9 = "sType_9";
		// 子类型
		public static final String SUB_6 = "bSub_6";
		// 游标
		public static final String CURSOR = "iCursor";
		// 鱼的重量
		public static final String WEIGHT = "iWeight";
		//创建时间
		public static final String CREATETIME = "iCreateTime";
		// 供货商代码
		public static final String PROVIDERCODE = "lProviderCode";
		//鱼缸代码
		public static final String HOUSECODE = "lHouseCode";
		//下塘者代码
		public static final String PLAYERCODE = "lPlayerCode";
		//厂商代码
		public static final String FACTORYCODE = "lFactoryCode";
		//产品代码
		public static final String PRODUCTCODE = "lProductCode";
		//归属
		public static final String BELONG = "iBlong";
		//下塘人姓名
		public static final String PLAYERNAME = "strPlayerName";
		//发塘人姓名
		public static final String PROVIDERNAME = "strProviderName";
		//产品名称
		public static final String PRODUCTNAME = "strProductName";
		//鱼缸名字 
		public static final String HOUSENAME = "strHouseName";
		//鱼的名字
		public static final String FISHNAME = "strFishName";
		//控制数据
		public static final String CTRL = "sCTRL";
		//扩展数据
		public static final String DATAEXT = "bsDataExt";
		//预留1
		public static final String LZERO = "lZero";
		//预留2
		public static final String LEXTEND = "lExtend";

		/**
		 * lCode carries a UNIQUE constraint. Inserting a second row with an lCode already stored
		 * fails with a constraint violation unless the insert replaces or ignores on conflict.
		 * SQLite still allows many rows whose lCode is NULL. sCTRL and bsDataExt are BLOB columns
		 * that store byte arrays as given, and the VARCHAR columns get TEXT affinity.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER  " + "unique,"
				+ EXT_1 + " INTEGER,"
				+ TYPE_9 + " INTEGER,"
				+ SUB_6 + " INTEGER,"
				+ CURSOR + " INTEGER,"
				+ WEIGHT + " INTEGER,"
				+ CREATETIME + " INTEGER,"
				+ PROVIDERCODE + " INTEGER,"
				+ HOUSECODE + " INTEGER,"
				+ PLAYERCODE + " INTEGER,"
				+ FACTORYCODE + " INTEGER,"
				+ PRODUCTCODE + " INTEGER,"
				+ BELONG + " INTEGER,"
				+ PLAYERNAME + " VARCHAR,"
				+ PROVIDERNAME + " VARCHAR,"
				+ PRODUCTNAME + " VARCHAR,"
				+ HOUSENAME + " VARCHAR," + FISHNAME + " VARCHAR,"
				+ CTRL + " BLOB," 
				+ DATAEXT + " BLOB,"
				+ LZERO + " INTEGER,"
				+ LEXTEND + " INTEGER);";


		/**
		 * Dropping the table also removes the index SQLite built for the unique lCode column.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**民俗鱼塘名字*/
	public static final class MyFishName implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "MyFishName";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "MyFishName";

		//类型
		public static final String TYPE = "iType";
		//子类型
		public static final String SUB = "iSub";
		//名字 
		public static final String NAME = "strName";
		//状态
		public static final String STATUS = "iStatus";
		//描述
		public static final String DESC = "strDesc";
		//总数
		public static final String TOTAL = "iTotal";

		/**
		 * Unlike the other tables, _id here is a plain INTEGER defaulting to 0, not an
		 * autoincrement key. Rows inserted without an _id all share _id 0, so it cannot identify a
		 * row. The key is the pair (iType, iSub). For example, inserting iType 3 twice without
		 * iSub yields two rows keyed (3, 0) through the DEFAULT 0, and the second insert violates
		 * the primary key. iStatus and iTotal also default to 0.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER default 0,"	
				+ TYPE + " INTEGER,"
				+ SUB + " INTEGER DEFAULT 0,"
				+ NAME + " VARCHAR,"
				+ STATUS + " INTEGER DEFAULT 0," 
				+ DESC + " VARCHAR,"
				+ TOTAL + " INTEGER DEFAULT 0,"
				+ "primary key ("
				+ TYPE + "," + SUB + "));";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**返利提款*/
	public static final class PlayerCash implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "PlayerCash";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "PlayerCash";

		//用户代码
		public static final String CODE = "lCode";
		//当前余额
		public static final String BANLANCE = "iBalance";
		//提款金额
		public static final String DRAWOUT = "Drawout";

		public static final String FAX = "iFax";

		public static final String TOTAL = "iTotal";

		/**
		 * None of these columns has a DEFAULT, so a value an insert omits reads back as NULL
		 * rather than 0. No column besides _id is unique, so repeated inserts for one lCode add
		 * rows instead of updating one.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER, " 
				+ BANLANCE + " INTEGER, " 
				+ DRAWOUT + " INTEGER  ," 
				+ FAX + " INTEGER," 
				+ TOTAL + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**渔场池塘属性表*/
	public static final class PlayerPool implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordPlayerPool";
		/**
		 * Both the Uri segment and the table are named RecordPlayerPool rather than after the
		 * class name.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordPlayerPool";

		//mDevice
		public static final String POOLDEVICE = "mDevice";
		//mRecord
		public static final String POOLRECORD = "mRecord";
		//mPool
		public static final String POOLPOOL = "mPool";
		//mPole
		public static final String POLE = "mPole";
		//podDaily
		public static final String PODDAILY = "iPodDaily";
		//fish
		public static final String FISH = "iFish";
		//ctrl
		public static final String CTRL = "iCtrl";
		//updateTime
		public static final String UPDATETIME = "iUpdateTime";
		//iBankTime
		public static final String BANKTIME = "iBankTime";
		//lPoolCode
		public static final String POOLCODE = "lPoolCode";
		//robBomb Time
		public static final String ROBBOMBTIME = "iRobBombTime";
		//gameStartTime
		public static final String GAMESTARTTIME = "iGameStartTime";
		//leftWordTime
		public static final String LEFTWORDTIME = "iLeftWordTime";
		//serviceTime
		public static final String SERVICETIME = "iServiceTime";
		//startTime
		public static final String STARTTIME = "iStartTime";
		//iMessageTime
		public static final String MESSAGETIME = "iMessageTime";


		/**
		 * The first four data columns are blob and store byte arrays as given; the rest are
		 * INTEGER with no DEFAULT. Positional indexes run as follows: _id is 0, mDevice through
		 * mPole are 1 to 4, iPodDaily is 5, and iMessageTime is last at 16.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ POOLDEVICE + " blob, "
				+ POOLRECORD + " blob  ,"
				+ POOLPOOL + " blob,"
				+ POLE + " blob,"
				+ PODDAILY + " INTEGER,"
				+ FISH + " INTEGER,"
				+ CTRL + " INTEGER,"
				+ UPDATETIME + " INTEGER,"
				+ BANKTIME + " INTEGER,"
				+ POOLCODE + " INTEGER,"
				+ ROBBOMBTIME + " INTEGER,"
				+ GAMESTARTTIME + " INTEGER,"
				+ LEFTWORDTIME + " INTEGER,"
				+ SERVICETIME + " INTEGER,"
				+ STARTTIME + " INTEGER,"
				+ MESSAGETIME + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Every column in this table is INTEGER.
	 */
	public static final class RecordCaptured implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordCaptured";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordCaptured";

		//用户代码
		public static final String CODE = "lCode";
		//iTail_10
		public static final String TAIL_10 = "iTail_10";
		//iMonthCount_21
		public static final String MONTHCOUNT = "iMonthCount_21";
		//游标
		public static final String CURSOR = "iCursor";
		//iMonthWeight
		public static final String MONGTHWEIGHT = "iMonthWeight";
		//iYearWeight
		public static final String YEARWEIGHT = "iYearWeight";
		//iTotalWeight
		public static final String TOTALWEIGHT = "iTotalWeight";
		//iLastTime
		public static final String LASTTIME = "iLastTime";

		/**
		 * No column besides _id is unique or part of a key, so repeated inserts for the same lCode
		 * add rows rather than updating one. Omitted columns are stored as NULL.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER," 
				+ TAIL_10 + " INTEGER,"
				+ MONTHCOUNT + " INTEGER," 
				+ CURSOR + " INTEGER," 
				+ MONGTHWEIGHT + " INTEGER," 
				+ YEARWEIGHT + " INTEGER," 
				+ TOTALWEIGHT + " INTEGER," 
				+ LASTTIME + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**返利收益*/
	public static final class RecordCash implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordCash";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordCash";

		//状态
		public static final String CURSOR = "iCursor";
		//参数
		public static final String PARAM = "iParam";
		//序列号
		public static final String SERIAL = "iSerial";
		//伙伴代码
		public static final String FELLOW = "lFellow";
		//创建时间
		public static final String CREATETIME = "iCreateTime";
		//更新时间
		public static final String UPDATETIME = "iUpdateTime";

		/**
		 * iScale through iR3 are declared after the time columns, but CREATE_TABLE places them
		 * between iSerial and iCreateTime. Positional reads follow the statement, not the
		 * declaration order.
		 */
		public static final String SCALE = "iScale";

		public static final String DAY = "iDay";

		public static final String MONTH = "iMonth";

		public static final String YEAR = "iYear";

		public static final String TOTAL = "iTotal";

		public static final String TAX = "iTax";

		public static final String R3 = "iR3";

		/**
		 * Declared last, but CREATE_TABLE makes it the first column after _id, at index 1.
		 */
		public static final String CODE = "lCode";

		/**
		 * The full column order is _id, lCode, iParam, iCursor, lFellow, iSerial, iScale, iDay,
		 * iMonth, iYear, iTotal, iTax, iR3, iCreateTime, iUpdateTime. So iCreateTime sits at index
		 * 13 and iUpdateTime at 14.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER, " 
				+ PARAM + " INTEGER  ," 
				+ CURSOR + " INTEGER," 
				+ FELLOW + " INTEGER," 
				+ SERIAL + " INTEGER," 
				+ SCALE + " INTEGER," 
				+ DAY + " INTEGER,"
				+ MONTH + " INTEGER,"
				+ YEAR + " INTEGER,"
				+ TOTAL + " INTEGER,"
				+ TAX + " INTEGER,"
				+ R3 + " INTEGER,"
				+ CREATETIME + " INTEGER," 
				+ UPDATETIME + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**中国本地所有行政数据*/
	public static final class RecordChinese implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordChinese";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordChinese";

		public static final String CODE = "lCode";
		public static final String CTRL = "iCtrl"; 
		public static final String ALL = "iAll"; 

		/**
		 * This is the smallest table: _id plus three INTEGER columns, none with a DEFAULT or a
		 * uniqueness rule. The same lCode may therefore appear in several rows.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER," 
				+ CTRL + " INTEGER,"
				+ ALL + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**钓鱼记录表*/
	public static final class RecordFishing implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordFishing";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordFishing";

		/**
		 * friendCode has no type prefix on its name. It is the first column after _id in
		 * CREATE_TABLE. Visitor declares a column with the same name.
		 */
		public static final String FRIENDCODE = "friendCode";
		//用户代码
		public static final String LCODE = "lCode";
		//类型
		public static final String TYPE_7 = "iType_7";
		//结果
		public static final String RESULT_7 = "iResult_7";
		//好友因素
		public static final String FRIEND_1 = "iFriend_1";
		//状态
		public static final String STATUS_3 = "iStatus_3";
		//公开
		public static final String OPEN_1 = "iOpen_1";
		//虚拟盈利因素
		public static final String VIRTUAL_4 = "iVirtual_4";
		//类型因素
		public static final String CLASS_4 = "iClass_4";
		//时间
		public static final String TIME = "iTime";
		//预留1
		public static final String RESERVED1 = "iReserved1";
		//预留2
		public static final String RESERVED2 = "bReserved2";
		//重量
		public static final String WEIGHT = "bWeight";
		//抢到鱼之后的消息代码
		public static final String ROBCODE = "lRobCode";

		/**
		 * Every column is INTEGER, including those whose names start with b. The order is _id,
		 * friendCode, lCode, then the remaining constants in declaration order, ending with
		 * lRobCode at index 14.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ FRIENDCODE + " INTEGER, "
				+ LCODE + " INTEGER,"
				+ TYPE_7 + " INTEGER,"
				+ RESULT_7 + " INTEGER,"
				+ FRIEND_1 + " INTEGER,"
				+ STATUS_3 + " INTEGER,"
				+ OPEN_1 + " INTEGER,"
				+ VIRTUAL_4 + " INTEGER,"
				+ CLASS_4 + " INTEGER,"
				+ TIME + " INTEGER,"
				+ RESERVED1 + " INTEGER,"
				+ RESERVED2 + " INTEGER,"
				+ WEIGHT + " INTEGER,"
				+ ROBCODE + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**渔场钓鱼记录表*/
	public static final class RecordFishingGame implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordFishingGame";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordFishingGame";

		//用户代码
		public static final String LCODE = "lCode";
		//iAllWeight
		public static final String ALLWEIGHT = "iAllWeight";
		//iEscapeWeight
		public static final String ESCAPEWEIGHT = "iEscapeWeight";
		//最大重量
		public static final String MAXWEIGHT = "iMaxWeight";
		//炸弹数
		public static final String BOMBNUM = "iBombNum";
		//iFreeWeight
		public static final String FREEWEIGHT = "iFreeWeight";
		//类型
		public static final String TYPE = "iType";
		//收到消息码
		public static final String MSGCODE = "lMsgCode";
		//装备数
		public static final String EQUIPMENTNUM = "iEquipmentNum";
		//iWoodWeight
		public static final String WOODWEIGHT = "iWoodWeight";

		/**
		 * iType and lMsgCode default to 0 when an insert omits them, and every other column then
		 * holds NULL. So a query on iType = 0 matches rows inserted without a type, while a query
		 * on iAllWeight = 0 does not match rows that left iAllWeight out.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ LCODE + " INTEGER,"
				+ ALLWEIGHT + " INTEGER,"
				+ ESCAPEWEIGHT + " INTEGER,"
				+ MAXWEIGHT + " INTEGER,"
				+ BOMBNUM + " INTEGER,"
				+ FREEWEIGHT + " INTEGER,"
				+ TYPE + " INTEGER default 0,"
				+ MSGCODE + " INTEGER default 0,"
				+ EQUIPMENTNUM + " INTEGER,"
				+ WOODWEIGHT + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Nineteen data columns follow _id, and only iReceive and iRob have defaults.
	 */
	public static final class RecordPod implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordPod";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordPod";

		//用户代码
		public static final String CODE = "lCode";
		//控制码
		public static final String CTRL = "iCTRL";
		//游标
		public static final String CURSOR = "iCursor";
		//重量
		public static final String WEIGHT = "iWeight";
		//生命
		public static final String LIFE = "iLife";
		//放鱼时间
		public static final String FISHTIME = "iFishTime";
		//下塘时间
		public static final String PODTIME = "iPodTime";
		//状态
		public static final String STATUS = "iStatus";
		//抢夺者
		public static final String ROBBER = "lRobber";
		//接收
		public static final String RECEIVE = "iReceive";
		//等级
		public static final String LEVEL = "iLevel";
		//抢夺
		public static final String ROB = "iRob";
		//连接代码
		public static final String LINK = "lLink";
		//数量
		public static final String NUMBER = "iNumber";
		//下塘控制码
		public static final String CTRL2 = "iCtrl2";
		//修复时间
		public static final String REPAIRTIME = "iRepairTime";
		//销售厂商
		public static final String FACTORY = "lFactory";
		//下塘控制码
		public static final String CTRL3 = "iCtrl3";
		//警示信息
		public static final String WARNING = "strWarning";

		/**
		 * iReceive and iRob default to 0, so rows inserted without them match a filter on 0
		 * instead of holding NULL. strWarning is the only text column and sits last, at index 19.
		 * iCTRL, iCtrl2 and iCtrl3 are three separate columns.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ CODE + " INTEGER  ," 
				+ CTRL + " INTEGER,"
				+ CURSOR + " INTEGER," 
				+ WEIGHT + " INTEGER," 
				+ LIFE + " INTEGER," 
				+ FISHTIME + " INTEGER," 
				+ PODTIME + " INTEGER," 
				+ STATUS + " INTEGER," 
				+ ROBBER + " INTEGER," 
				+ RECEIVE + " INTEGER default 0," 
				+ LEVEL + " INTEGER," 
				+ ROB + " INTEGER default 0," 
				+ LINK + " INTEGER," 
				+ NUMBER + " INTEGER,"
				+ CTRL2 + " INTEGER,"
				+ REPAIRTIME + " INTEGER,"
				+ FACTORY + " INTEGER,"
				+ CTRL3 + " INTEGER,"
				+ WARNING + " VARCHAR);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**聊天消息记录*/
	public static final class RecordShell implements BaseColumns {
		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordShell";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "RecordShell";

		//消息代码
		public static final String SHELLCODE = "lShellCode";
		//控制码
		public static final String CTRL = "iCTRL";
		//数据信息
		public static final String INFO = "info";
		//话题
		public static final String TOPIC = "nTopic";
		//聊天类型
		public static final String CHATTYPE = "chatType";
		//状态
		public static final String CURSOR = "iCursor";
		//创建者代码
		public static final String CREATORCODE = "lCreatorCode";
		//创建时间
		public static final String CREATETIME = "iCreateTime";
		//更新时间
		public static final String UPDATETIME = "iUpdateTime";
		//数据偏移
		public static final String DATAOFF = "iDataOff";
		//数据长度
		public static final String DATALEN = "iDataLen";
		//时长
		public static final String DURATION = "duration";
		//名字
		public static final String NAME = "Name";
		//文本信息
		public static final String TEXT = "strText";
		//家园
		public static final String HOME = "strHome";

		/**
		 * info is declared INTEGER even though its name has no type prefix. Under SQLite type
		 * affinity, a text value that does not look numeric is still stored as text, so the
		 * declared type does not reject it. Name, strText and strHome are varchar. Indexes run
		 * from lShellCode at 1 to strHome at 15.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ SHELLCODE + " INTEGER  ," + CTRL + " INTEGER,"	
				+ INFO + " INTEGER," +  TOPIC + " INTEGER," + CHATTYPE + " INTEGER," + CURSOR + " INTEGER," + CREATORCODE + " INTEGER,"	
				+ CREATETIME + " INTEGER," + UPDATETIME + " INTEGER,"
				+ DATAOFF + " INTEGER," + DATALEN + " INTEGER ,"
				+ DURATION + " INTEGER ," + NAME + " varchar," 
				+ TEXT + " varchar," + HOME + " varchar);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Both the Uri segment and the table are named RecordVisitor rather than after the class name.
	 * Every column in it is INTEGER.
	 */
	public static final class Visitor implements BaseColumns {

		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordVisitor";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "RecordVisitor";

		/**
		 * code has no type prefix. lRobCode, iReserved1, iReserved2, friendCode and iTime reuse
		 * column names from RecordFishing, so a join between the two tables needs table-qualified
		 * column names.
		 */
		public static final String CODE = "code";
		public static final String ATTRIB = "bAttrib";
		public static final String TYPE = "bType";
		/**
		 * Stored as an INTEGER column in CREATE_TABLE.
		 */
		public static final String DATA = "sData";
		public static final String TIME = "iTime";
		public static final String ROBCODE = "lRobCode";
		public static final String RESERVED1 = "iReserved1";
		public static final String RESERVED2 = "iReserved2";
		public static final String FRIENDCODE = "friendCode";
		public static final String LENTITYCODE = "lEntityCode";

		/**
		 * The order differs from the declarations: friendCode comes first at index 1, code at 2,
		 * and lEntityCode last at 10.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ FRIENDCODE + " INTEGER, " 
				+ CODE + " INTEGER  ," 
				+ ATTRIB + " INTEGER,"
				+ TYPE + " INTEGER," 
				+ DATA + " INTEGER," 
				+ TIME + " INTEGER,"
				+ ROBCODE + " INTEGER,"
				+ RESERVED1 + " INTEGER,"
				+ RESERVED2 + " INTEGER,"
				+ LENTITYCODE + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**羽塘聊天表*/
	public static final class YutangChat implements BaseColumns {
		//Uri
		public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "YutangChat";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "YutangChat";

		//消息唯一ID
		public static final String MESSAGE_CODE = "messageCode";
		//标题
		public static final String TITLE = "title";
		//发送人ID
		public static final String SENDER_CODE = "senderCode";
		//会话ID
		public static final String SESSION = "session";
		//群id
		public static final String GROUP = "_group";
		//发送人名称
		public static final String NAME = "name";
		//消息内容
		public static final String CONTENT = "content";
		//消息时间
		public static final String DATE = "date";
		//消息类型
		public static final String TYPE = "type";
		//是否是发送者（1:是, 0:否）
		public static final String IS_SEND = "isSend";	
		//发送状态，默认 -9
		public static final String STATE = "state";
		//语音时间长度
		public static final String DURATION = "duration";
		//位置经度
		public static final String LONGITUDE = "longitude";
		//位置纬度
		public static final String LATITUDE = "latitude";
		//消息大小
		public static final String SIZE = "size";
		//加载进度
		public static final String MSG_PROGRESS = "msgProgress";
		//文本描述
		public static final String DESCRIPTION = "description";
		//私信接收者代码
		public static final String PRIVATE_RECV_CODE = "privateRecvCode";
		//已处理长度
		public static final String DEALT_LEN = "dealtLen";
		//是否为服务器原始消息
		public static final String IS_RAW = "isRaw";
		//是否回复过了
		public static final String IS_ACK = "isAck";
		//房间是否空闲
		public static final String IS_ROOM_FREE = "isRoomFree";
		//应答包
		public static final String ACK_CLASS = "ackClass";
		/**
		 * Like ackClass, defaults to 0 when an insert leaves it out.
		 */
		public static final String ACK_INDEX = "ackIndex";
		//预留
		public static final String RESERVE = "reserve";
		//预留2
		public static final String RESERVE2 = "reserve2";

		/**
		 * messageCode is UNIQUE, so storing the same message code twice fails unless the insert
		 * replaces or ignores on conflict. The group column is named _group because a bare GROUP
		 * is an SQL keyword and would not parse in this statement. state defaults to -9, and most
		 * other numeric columns default to 0. SQLite accepts DATE and VARCHAR(n) but enforces
		 * neither a date format nor a length limit. DATE gives the column NUMERIC affinity.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ MESSAGE_CODE + " INTEGER UNIQUE," + SENDER_CODE + " INTEGER," + SESSION + " INTEGER," + GROUP + " INTEGER," + TITLE + " VARCHAR(512)," + NAME + " VARCHAR(512)," + CONTENT + " VARCHAR(1024),"
				+ DATE + " DATE,"
				+ TYPE + " INTEGER,"
				+ IS_SEND + " INTEGER,"
				+ STATE + " INTEGER DEFAULT -9,"
				+ DURATION + " INTEGER DEFAULT 0,"
				+ LONGITUDE + " INTEGER DEFAULT 0," + LATITUDE + " INTEGER DEFAULT 0,"
				+ SIZE + " INTEGER DEFAULT 0,"
				+ MSG_PROGRESS + " INTEGER DEFAULT 0,"
				+ DESCRIPTION + " VARCHAR(1024) DEFAULT '',"
				+ PRIVATE_RECV_CODE + " INTEGER DEFAULT 0,"
				+ DEALT_LEN + " INTEGER DEFAULT 0,"
				+ IS_RAW + " INTEGER DEFAULT 0,"
				+ IS_ACK + " INTEGER DEFAULT 0,"
				+ IS_ROOM_FREE + " INTEGER DEFAULT 0,"
				+ ACK_CLASS + " INTEGER DEFAULT 0,"
				+ ACK_INDEX + " INTEGER DEFAULT 0,"
				+ RESERVE + " INTEGER DEFAULT 0, "
				+ RESERVE2 + " VARCHAR(1024) DEFAULT '');";

		/**
		 * Dropping the table also removes the index SQLite created for the UNIQUE messageCode
		 * column.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}
}
