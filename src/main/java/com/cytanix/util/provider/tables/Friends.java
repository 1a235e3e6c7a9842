package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Outer holder with no instance members; its two constants are compile-time strings, so the nested
 * classes can concatenate them into their own compile-time URI strings.
 */
public class Friends {
	/**
	 * A ContentResolver routes a URI to a provider by this authority, so it has to equal the
	 * authority the provider is registered under, or every CONTENT_URI below resolves to no
	 * provider.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Friends";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * Contract for the MyBank table, one row per lCode; implementing BaseColumns supplies the _ID
	 * constant "_id", which matches the literal primary key column in CREATE_TABLE.
	 */
	public static final class MyBank implements BaseColumns {
	    public static final String TABLE_NAME = "MyBank";
	    /**
	     * Still a compile-time constant because it concatenates only constant strings, so it can
	     * be used in switch labels or annotations, unlike CONTENT_URI.
	     */
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    /**
	     * Uri.parse runs during static initialization of this nested class, which happens the
	     * first time any non-constant member such as this one is touched.
	     */
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    /**
	     * Declared INTEGER UNIQUE in CREATE_TABLE, so a plain insert of a second row with the same
	     * code fails with a constraint error instead of adding a duplicate.
	     */
	    public static final String CODE = "lCode";
	    public static final String GIFT = "iGift"; // 礼品
	    public static final String DEPOSIT_ODD = "iDeposit_Odd"; // 存银零头
	    public static final String DEPOSIT = "iDeposit"; // 存银
	    public static final String CREDIT = "iCredit"; // 强领
	    public static final String SUM = "iSum"; // 合计
	    public static final String BOMB = "iBomb"; // 炸弹
	    public static final String PAY = "iPay"; // 支付
	    public static final String WEEL = "iWeel"; // 发轮
	    public static final String GAME = "iGAME";// 游戏
	    public static final String SETTLE = "iSettle"; // 清算
	    public static final String NEST = "iNest";

	    public static final String SHARE_ODD = "iShare_Odd";
	    public static final String SHARE = "iShare";
	    public static final String UPDATETIME = "iUpdateTime";
	    public static final String CREATETIME = "iCreateTime";
	    public static final String SETTLETIME = "iSettleTime";
	    public static final String SEALTIME = "iSealTime";

	    /**
	     * The l prefix does not change storage: SQLite INTEGER holds up to a signed 64-bit value,
	     * so a Java long fits without loss.
	     */
	    public static final String RESERVED = "lReserved";

	    public static final String WATERLEFT = "iWaterLeft";       //标准流水值剩余个数

	    public static final String NEWUSERBANK = "iNewUserBank";   //新用户config参数
	    public static final String DEFAULT = "iDefault";

	    /**
	     * This column and LEFTARRAY are created as BLOB, so SQLite stores the bytes exactly as
	     * given; their layout is decided by whatever code writes and reads them.
	     */
	    public static final String TOTALARRAY = "totalArray";      //总和数组
	    public static final String LEFTARRAY = "leftArray";        //剩余数组

	    public static final String POKER = "iPoker"; // 扑克
	    public static final String LCTRL = "lCtrl";                //控制

	    /**
	     * Every column except the two arrays is INTEGER and only CODE carries a constraint.
	     * Because of IF NOT EXISTS, running this against a database that already has an older
	     * MyBank leaves that old table untouched, so a column added to this string appears only
	     * after an ALTER TABLE or a drop and recreate.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + GIFT + " INTEGER,"
	            + DEPOSIT_ODD + " INTEGER," + DEPOSIT + " INTEGER," + CREDIT + " INTEGER," + SUM
	            + " INTEGER," + BOMB + " INTEGER," + PAY + " INTEGER," + WEEL + " INTEGER," + GAME
	            + " INTEGER," + SETTLE + " INTEGER," + NEST + " INTEGER," + SHARE_ODD + " INTEGER,"
	            + SHARE + " INTEGER," + UPDATETIME + " INTEGER," + CREATETIME + " INTEGER,"
	            + SETTLETIME + " INTEGER," + SEALTIME + " INTEGER," + RESERVED + " INTEGER,"
	            + WATERLEFT + " INTEGER," + NEWUSERBANK + " INTEGER," + DEFAULT + " INTEGER,"
	            + TOTALARRAY + " BLOB," + LEFTARRAY + " BLOB," + POKER + " INTEGER," + LCTRL
	            + " INTEGER);";
	    /**
	     * SQL keywords are case-insensitive, so the lowercase form works the same; running it then
	     * CREATE_TABLE yields an empty table with the current column list.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 定位信息
	 */
	public static final class MyCity implements BaseColumns {
	    /**
	     * Table has no UNIQUE column, so repeated inserts of the same location data produce
	     * separate rows distinguished only by _id.
	     */
	    public static final String TABLE_NAME = "MyCity";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    /**
	     * A separate "iID" column, not the "_id" primary key from BaseColumns; SQLite keeps both,
	     * and only _id is auto-assigned.
	     */
	    public static final String ID = "iID";
	    public static final String REALCODE = "iRealCode";
	    public static final String RELATECODE = "iRelateCode";
	    public static final String R1 = "iR1";
	    public static final String BAIYUCODE = "lBaiyuCode";
	    public static final String TITLE = "lTitle";
	    public static final String DEPUTYTITLE = "lDeputyTitle";
	    public static final String FLYINGCODE = "lFlyingCode";
	    public static final String SORT = "iSort";
	    public static final String R2 = "iR2";
	    /**
	     * The only text column in this table; "strName" is also used in MyContact and MyInfo,
	     * which is fine because column names only need to be distinct within one table.
	     */
	    public static final String NAME = "strName";

	    /**
	     * No column other than _id is constrained, so callers that want one row per ID or code
	     * have to delete or update before inserting.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + ID + " INTEGER," + REALCODE + " INTEGER,"
	            + RELATECODE + " INTEGER," + R1 + " INTEGER," + BAIYUCODE + " INTEGER," + TITLE
	            + " INTEGER," + DEPUTYTITLE + " INTEGER," + FLYINGCODE + " INTEGER," + SORT
	            + " INTEGER," + R2 + " INTEGER," + NAME + " VARCHAR);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 联系人列表，包括明友，普通好友，黑名单，被屏蔽好友
	 */
	public static final class MyContact implements BaseColumns {
	    /**
	     * Rows hold several kinds of contacts in one table, told apart by BMODE and BFRIEND rather
	     * than by separate tables.
	     */
	    public static final String TABLE_NAME = "MyContact";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    /**
	     * Stored as INTEGER even though the s prefix differs from the i prefix used elsewhere; the
	     * prefix never changes the declared type, the DDL does.
	     */
	    public static final String SINDEX = "sIndex"; //索引
	    public static final String BMODE = "bMode"; //好友或黑名单
	    public static final String BFRIEND = "bFriend";//明友或普通好友
	    public static final String STRNAME = "strName";//名字
	    public static final String STRPHONE = "strPhone"; //电话
	    public static final String LETTER = "strLetter";//拼音首尾
	    /**
	     * SQLite compares column names case-insensitively, so a query naming "lCode" against this
	     * table still matches "lcode".
	     */
	    public static final String LCODE = "lcode";
	    public static final String VERSION = "version";
	    public static final String READ = "iRead";
	    public static final String IDELETE = "idelete";

	    /**
	     * BFRIEND defaults to -2 and READ to 0 when an insert omits them, so a new row reads back
	     * with those values instead of NULL; every other column is NULL when omitted, and the
	     * spacing inside " INTEGER  ," is ignored by SQLite.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
	            + SINDEX + " INTEGER  ," 
	            + BMODE + " INTEGER,"
	            + BFRIEND + " INTEGER default -2,"
	            + STRPHONE + " VARCHAR,"
	            + STRNAME + " VARCHAR ," 
	            + LETTER + " VARCHAR ," 
	            + LCODE + " INTEGER ,"
	            + VERSION + " INTEGER ," 
	            + READ + " INTEGER default 0,"
	            + IDELETE + " INTEGER );";
	    /**
	     * Drops the whole contact list; there is no per-row cleanup here, so IDELETE being set
	     * does not remove anything by itself.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 个人信息
	 */
	public static final class MyInfo implements BaseColumns {
	    /**
	     * Personal profile table keyed by CODE; the UNIQUE constraint limits it to one row per
	     * code, so an update or a replace-style insert is needed to change an existing profile.
	     */
	    public static final String TABLE_NAME = "MyInfo";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String CODE = "lCode";                        //个人编码
	    public static final String PHONE = "strPhone";                    //电话号码
	    public static final String CATEGORY = "strCategory";              //邮箱号码
	    public static final String ACCOUNTID = "strAccountID";            //账号名称
	    public static final String NAME = "strName";                      //用户名称
	    public static final String SIGN = "strSign";                      //个性签名
	    public static final String SEX = "bSex";                          //性别
	    public static final String AGE = "bAge";                          //年龄
	    public static final String NATION = "bNation";                    //国籍
	    public static final String PROVINCE = "bProvince";                //省
	    public static final String CITY = "sCity";                        //城市
	    public static final String MENU = "bMenu";                        //皮肤
	    public static final String ICONFLAG = "iIConFlag";                //头像flag
	    public static final String SECRETARY0 = "lSecretary0";            //秘书编码0
	    public static final String SECRETARY1 = "lSecretary1";            //秘书编码1	生日
	    public static final String SECRETARY2 = "lSecretary2";            //秘书编码2	行程
	    public static final String ATTRIB = "bAttrib";                    //设置属性
	    /**
	     * BLOB columns in this table (this one, CROWDARRAY, SYMBOLARRAY, CLOUDCIRCLE, CLOUDLINE
	     * and both buddha arrays) store raw bytes whose format lives in the code that fills them.
	     */
	    public static final String SEALARRAY = "sealArray";               //印鉴
	    public static final String CROWDARRAY = "crowdArray";             //私有清单
	    public static final String GIFTFLAG = "iGiftFlag";                //自定义礼物flag
	    public static final String SYMBOLARRAY = "symbolArray";               //符号数据

	    public static final String ATTRIB2 = "sAttrib2";                        //android用户屏蔽划屏攻击状态
	    public static final String ATTRIB3 = "sAttrib3";                        //android屏蔽后，设置的划屏攻击状态 

	    public static final String ATTRIB4 = "iAttrib4";						//苹果用户收费屏蔽状态
	    public static final String ATTRIB5 = "strAttrib5";

	    public static final String CLOUDLEVEL = "cloudLevel";                    //云圈等级
	    public static final String CLOUDCIRCLE = "cloudCircle";                    //名师圈
	    /**
	     * INTEGER in SQLite holds up to 8 bytes signed, so all 64 bits of a Java long survive a
	     * round trip, including a set top bit read back as negative.
	     */
	    public static final String MATTRIBUTE64 = "lMAttribute64";                //设置属性64bit
	    public static final String CLOUDLINE = "cloudLine";                        //名人堂参与项目

	    public static final String BUDDHACODEARRAY = "buddhaCodeArray";         //开光的佛祖编码数组
	    public static final String BUDDHACOUNTARRAY = "buddhaCountArray";       //烧香累计的佛祖编码数组

	    /**
	     * Column order in this DDL differs from the declaration order above (CATEGORY precedes
	     * PHONE), so cursor access must go through getColumnIndex with these constants, not fixed
	     * positions.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + CATEGORY
	            + " VARCHAR," + PHONE + " VARCHAR," 
	            + ACCOUNTID + " VARCHAR," + NAME + " VARCHAR,"
	            + SIGN + " VARCHAR," + SEX + " INTEGER," 
	            + AGE + " INTEGER," 
	            + NATION + " INTEGER,"
	            + PROVINCE + " INTEGER," 
	            + CITY + " INTEGER," 
	            + MENU + " INTEGER," 
	            + ICONFLAG + " INTEGER,"
	            + SECRETARY0 + " INTEGER," 
	            + SECRETARY1 + " INTEGER," 
	            + SECRETARY2 + " INTEGER," 
	            + ATTRIB + " INTEGER,"
	            + SEALARRAY + " BLOB," 
	            + CROWDARRAY + " BLOB," 
	            + GIFTFLAG + " INTEGER,"
	            + SYMBOLARRAY + " BLOB,"
	            + ATTRIB2 + " INTEGER," 
	            + ATTRIB3 + " INTEGER," 
	            +ATTRIB4 + " INTEGER,"
	            + ATTRIB5 + " VARCHAR,"
	            +CLOUDLEVEL+" INTEGER,"
	            + CLOUDCIRCLE + " BLOB,"
	            + MATTRIBUTE64 + " INTEGER,"
	            + CLOUDLINE + " BLOB,"
	            + BUDDHACODEARRAY + " BLOB,"
	            + BUDDHACOUNTARRAY + " BLOB);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Lookup table of nations with one row per code, enforced by the UNIQUE constraint on CODE.
	 */
	public static final class MyNation implements BaseColumns {
	    public static final String TABLE_NAME = "MyNation";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    /**
	     * Plain lowercase "code", unlike the lCode spelling in other tables; queries must use this
	     * constant rather than another table's CODE.
	     */
	    public static final String CODE = "code";
	    public static final String SORT = "sort";
	    public static final String NAME = "name";

	    /**
	     * SORT is a plain INTEGER with no index, so ordering by it sorts the rows at query time.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + SORT
	            + " INTEGER," + NAME + " VARCHAR);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Province lookup; unlike MyNation it has no UNIQUE column, so the same province code can be
	 * inserted more than once.
	 */
	public static final class MyProvince implements BaseColumns {
	    public static final String TABLE_NAME = "MyProvince";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String PROVINCECODE = "iProvinceCode";
	    /**
	     * Holds a nation code as a plain INTEGER; the DDL declares no foreign key, so SQLite does
	     * not check it against MyNation.
	     */
	    public static final String NATIONCODE = "iNationCode";
	    public static final String SORT = "sort";
	    public static final String ID = "iID";
	    public static final String NAME = "name";

	    /**
	     * Built one column per line but still ends in the single closing ");" that makes the
	     * statement valid.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
	            + PROVINCECODE + " INTEGER,"
	            + NATIONCODE + " INTEGER,"
	            + SORT + " INTEGER,"
	            + ID + " INTEGER," 
	            + NAME + " VARCHAR);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 系统分配的角色与相应的动作权限
	 */
	public static final class MyRoleParam implements BaseColumns {
	    /**
	     * Role and permission rows; no column is UNIQUE, so several rows for the same role can
	     * coexist.
	     */
	    public static final String TABLE_NAME = "MyRoleParam";
	    /**
	     * Same prefix + table name pattern as the other tables; the spaces around the plus sign
	     * have no effect.
	     */
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT +TABLE_NAME ;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String RIGHT = "lRight";
	    public static final String ATTRIB = "sAttrib";
	    public static final String ROLE = "sRole";
	    public static final String EXPIREDATE = "iExpireDate";

	    /**
	     * The comma after AUTOINCREMENT is added as its own literal, giving the same text as the
	     * other tables' "AUTOINCREMENT,".
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT" + "," + RIGHT + " INTEGER," + ATTRIB
	            + " INTEGER," + ROLE + " INTEGER," + EXPIREDATE + " INTEGER);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 用户名称
	 */

	public static final class Player implements BaseColumns {
	    /**
	     * One row per player code; CYCLETIME, CYCLESUBTIME and CYCLETOUCHTIME are plain INTEGER
	     * columns with no default.
	     */
	    public static final String TABLE_NAME = "Player";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    /**
	     * Lowercase "lcode" here; SQLite's case-insensitive column matching means "lCode" in a
	     * query would match it too.
	     */
	    public static final String CODE = "lcode";
	    public static final String NICKNAME = "strNickName";
	    public static final String SIGNNAME = "strSignName";
	    public static final String SEX = "bSex";
	    public static final String NATION = "bNation";
	    /**
	     * The column name string is used as it stands in the DDL, so queries must use this
	     * constant rather than retyping the name.
	     */
	    public static final String PROVINCE = "bPrivince";
	    public static final String CITY = "sCity";
	    public static final String LEVEL = "iLevel";
	    public static final String PRICE = "iPrice";
	    public static final String VESTID = "strVestID";
	    public static final String CYCLETIME = "iCycleTime";
	    public static final String CYCLESUBTIME = "iCycleSubTime";
	    public static final String ICONFLAG = "iIConFlag";

	    public static final String UPDATEFLAG = "bUpdateFlag";
	    public static final String CYCLETOUCHTIME = "iCycleTouchTime";
	    public static final String THUMBNAME = "strThumbName";        //这张隐私头像小图片

	    public static final String SYMBOL_GENERALARRAY = "symbol_generalArray";
	    public static final String SYMBOL_DETAILARRAY = "symbol_detailArray";

	    public static final String REGISTERTIME = "iRegisterTime";            //注册时间

	    /**
	     * THUMBNAME comes before CYCLETOUCHTIME in this DDL although declared after it, so
	     * positional cursor reads would not follow the field order above.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + NICKNAME
	            + " VARCHAR," + SIGNNAME + " VARCHAR," + SEX + " INTEGER," + NATION + " INTEGER,"
	            + PROVINCE + " INTEGER," + CITY + " INTEGER," + LEVEL + " INTEGER," + PRICE
	            + " INTEGER," + VESTID + " VARCHAR," + CYCLETIME + " INTEGER," + CYCLESUBTIME
	            + " INTEGER," + ICONFLAG + " INTEGER," + UPDATEFLAG + " INTEGER," + THUMBNAME
	            + " VARCHAR," + CYCLETOUCHTIME + " INTEGER," + SYMBOL_GENERALARRAY + " BLOB,"
	            + SYMBOL_DETAILARRAY + " BLOB," + REGISTERTIME + " INTEGER);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	    /**
	     * A secondary index on CODE; IF NOT EXISTS makes repeated execution a no-op, and it only
	     * exists once some caller runs this string after CREATE_TABLE.
	     */
	    public static final String CREATE_INDEX_PLAYER_CODE = "CREATE INDEX IF NOT EXISTS idx_playercode ON "
	            + TABLE_NAME + "(" + CODE + ")";
	}

	/**
	 * 秀元钞
	 */
	public static final class PlayerShow implements BaseColumns {
	    /**
	     * One row per player code, enforced by the UNIQUE constraint on CODE; nearly every column
	     * is a counter or flag stored as INTEGER.
	     */
	    public static final String TABLE_NAME = "PlayerShow";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    /**
	     * This table's code column is "lPlayerCode", not "lcode" as in Player, so a join between
	     * the two has to name each side's own constant.
	     */
	    public static final String CODE = "lPlayerCode";
	    public static final String CAPTUREDTYPE = "iCapturedType";
	    public static final String CAPTUREDWEIGHT = "iCapturedWeight";
	    public static final String PRICE = "iPrice";
	    public static final String RESERVED = "iReserved";
	    public static final String ROB = "iRob";
	    public static final String SEND = "iSend";
	    public static final String RECV = "iRecv";
	    public static final String RICH = "iRich";
	    public static final String CAPITAL = "iCapital";
	    public static final String MOTO = "iMoto";
	    public static final String HOUSE = "iHouse";
	    /**
	     * Created as INTEGER, as is MERCHANT, despite the s prefix; the DDL alone fixes the
	     * declared type.
	     */
	    public static final String FRIENDS = "sFriends";
	    public static final String MERCHANT = "sMerchant";
	    public static final String LOVE = "iLove";
	    // facenest flag
	    public static final String SINGLE_1 = "bSingle_1";
	    public static final String WATER_7 = "bWater_7";
	    public static final String RANKFULL_1 = "bRankFull_1";
	    public static final String SEAL_7 = "bSeal_7";
	    public static final String BOSS = "bBoss";
	    public static final String LEVEL = "bLevel";
	    // 人物角色
	    public static final String ROLE = "iRole";
	    // the love of four years
	    public static final String ID0_4 = "iD0_4";
	    public static final String ID1_4 = "iD1_4";
	    public static final String ID2_4 = "iD2_4";
	    public static final String ID3_4 = "iD3_4";
	    public static final String ID4_4 = "iD4_4";
	    public static final String ID5_4 = "iD5_4";
	    public static final String ID6_4 = "iD6_4";
	    public static final String LOVELEVEL_4 = "iLoveLevel_4";
	    // front's version ported
	    public static final String BVERSION0 = "bVersion0";
	    public static final String BVERSION1 = "bVersion1";
	    public static final String BVERSION2 = "bVersion2";
	    public static final String BVERSION3 = "bVersion3";
	    public static final String UPDATETIME = "iUpdateTime";
	    public static final String SCALE = "iScale";
	    public static final String INVESTMENT = "iInvestment";
	    public static final String RANK = "iRank";
	    public static final String ACHIEVEMENT = "iAchievement";
	    public static final String ENTITICODE = "lEntitiCode";
	    //星等级
	    public static final String STAR_STAR = "iStar_star";
	    public static final String BOSS_STAR = "iBoss_star";
	    public static final String SPORT_STAR = "iSport_star";
	    public static final String CULTURE_STAR = "iCulture_star";
	    public static final String VIRTUES_STAR = "iVirtues_star";
	    public static final String EXPERT_STAR = "iExpert_star";
	    /**
	     * The l prefix matters only to callers; the column is INTEGER like the other star columns
	     * and stores a long without loss.
	     */
	    public static final String AGENT_STAR = "lAgent_star";
	    public static final String PROFESSOR_STAR = "iProfessor_star";
	    public static final String TEA_STAR = "iTea_star";

	    /**
	     * All 49 columns after _id are INTEGER and only CODE is UNIQUE; a column added here still
	     * needs a migration for databases that already hold this table.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE,"
	            + CAPTUREDTYPE + " INTEGER," + CAPTUREDWEIGHT + " INTEGER," + PRICE + " INTEGER,"
	            + RESERVED + " INTEGER," + ROB + " INTEGER," + SEND + " INTEGER," + RECV + " INTEGER,"
	            + RICH + " INTEGER," + CAPITAL + " INTEGER," + MOTO + " INTEGER," + HOUSE
	            + " INTEGER," + FRIENDS + " INTEGER," + MERCHANT + " INTEGER," + LOVE + " INTEGER,"
	            + SINGLE_1 + " INTEGER," + WATER_7 + " INTEGER," + RANKFULL_1 + " INTEGER,"
	            + SEAL_7 + " INTEGER," + BOSS + " INTEGER," + LEVEL + " INTEGER," + ROLE + " INTEGER,"
	            + ID0_4 + " INTEGER," + ID1_4 + " INTEGER," + ID2_4 + " INTEGER," + ID3_4 + " INTEGER,"
	            + ID4_4 + " INTEGER," + ID5_4 + " INTEGER," + ID6_4 + " INTEGER," + LOVELEVEL_4
	            + " INTEGER," + BVERSION0 + " INTEGER," + BVERSION1 + " INTEGER," + BVERSION2
	            + " INTEGER," + BVERSION3 + " INTEGER," + UPDATETIME + " INTEGER," + SCALE
	            + " INTEGER," + INVESTMENT + " INTEGER," + RANK + " INTEGER," + ACHIEVEMENT
	            + " INTEGER," + ENTITICODE + " INTEGER," + STAR_STAR + " INTEGER,"
	            + BOSS_STAR + " INTEGER," + SPORT_STAR + " INTEGER,"
	            + CULTURE_STAR + " INTEGER," + VIRTUES_STAR + " INTEGER,"
	            + EXPERT_STAR + " INTEGER," + AGENT_STAR + " INTEGER,"
	            + PROFESSOR_STAR + " INTEGER," + TEA_STAR + " INTEGER);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	    /**
	     * Indexes CODE with IF NOT EXISTS, so it only takes effect when some caller executes it
	     * after CREATE_TABLE, and running it again does nothing.
	     */
	    public static final String CREATE_INDEX_PLAYERSHOW_CODE = "CREATE INDEX IF NOT EXISTS idx_playercode ON "
	            + TABLE_NAME + "(" + CODE + ")";
	}

	/**
	 * 排行信息
	 */
	public static final class RankWaterHistory implements BaseColumns {
	    /**
	     * One row per TIME value; the UNIQUE constraint makes a second insert for the same time
	     * fail unless a conflict strategy is given.
	     */
	    public static final String TABLE_NAME = "RankWaterHistory";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String TIME = "lTime";
	    /**
	     * DATA is a BLOB whose contents are opaque to SQLite, while SUM stays an INTEGER so it can
	     * be sorted or compared in SQL.
	     */
	    public static final String DATA = "dataArray";
	    public static final String SUM = "lSum";

	    /**
	     * Split over three lines but a single statement; the only constraints are the primary key
	     * and TIME's UNIQUE.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + TIME + " INTEGER UNIQUE," + DATA
	            + " BLOB," 
	            + SUM + " INTEGER);";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * One row per friend code; besides the table URI it defines a second nickname URI under the
	 * same table path.
	 */
	public static final class RecordFriend implements BaseColumns {
	    public static final String TABLE_NAME = "RecordFriend";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	    public static final String CONTENT_NICKNAME_URI_STRING = CONTENT_URI_STRING + "/nickname";
	    /**
	     * Parsed during static initialization, together with CONTENT_URI, the first time either
	     * field is read.
	     */
	    public static final Uri CONTENT_NICKNAME = Uri.parse(CONTENT_NICKNAME_URI_STRING);

	    /**
	     * INTEGER UNIQUE in the DDL, so each friend code occupies at most one row.
	     */
	    public static final String CODE = "lCode";
	    public static final String EXT = "bExt_1";
	    public static final String TOKEN = "bToken_7";
	    public static final String ACTION = "bAction";
	    public static final String CATEGORY = "sCategory_6";//*，明友，黑名单
	    public static final String TEMPFRIEND = "sTempFriend_1";//*，转正，临时
	    public static final String ACTIVITY = "sActivity_1";
	    public static final String FLOAT = "sFloat_1";//*
	    public static final String SELL = "sSell_1";
	    public static final String RESERVED = "sReserved_4";
	    public static final String SOUND = "sSound_1";
	    public static final String VIBRATE = "sVibrate_1";
	    public static final String LRESERVED = "lReserved";
	    public static final String CREATETIME = "iCreateTime";
	    public static final String CTRL = "iCtrl";
	    public static final String EXCHANGETIME = "iExchangeTime";
	    public static final String LASTTIME = "iLastTime";
	    public static final String NOTE = "strNote";
	    public static final String RECV = "iRecv";
	    public static final String SEND = "iSend";
	    public static final String JOBTIME = "iJobTime";
	    public static final String TOPTIME = "iTopTime";
	    public static final String IRESERVED = "iReserved";
	    public static final String SELLER = "lSeller";
	    public static final String FACENESTINFOLASTTIME = "iFacenestInfoLastTime";
	    /**
	     * Stored as VARCHAR, and PREFIX_LETTER beside it holds text as well, so both can be used
	     * in LIKE or ORDER BY with text comparison.
	     */
	    public static final String NICKNAME = "nickname";
	    public static final String PREFIX_LETTER = "prefixLetter";
	    public static final String WEIGHT = "iWeight";
	    /**
	     * Declared here but placed last in CREATE_TABLE, so its cursor position does not follow
	     * the declaration order.
	     */
	    public static final String NOTETHUMBNAME = "strNotoThumbName"; //有关备注名头像

	    public static final String SZTIME = "iSzTime";
	    public static final String TEMPTOP = "iTempTop";
	    //facenest
	    public static final String FRIENDHOT = "iFriendHot";
	    //symbolData
	    public static final String SYMBOLTYPE = "lSymbolType";
	    public static final String SYMBOLDATA = "symbolData";

	    /**
	     * TOPTIME, SELLER and TEMPTOP default to 0 when an insert leaves them out; every other
	     * column defaults to NULL, and LRESERVED sits after EXCHANGETIME rather than at its
	     * declared place.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE,"
	            + EXT + " INTEGER," + TOKEN + " INTEGER," + ACTION + " INTEGER," + CATEGORY
	            + " INTEGER," + TEMPFRIEND + " INTEGER," + ACTIVITY + " INTEGER," + FLOAT
	            + " INTEGER," + SELL + " INTEGER," + RESERVED + " INTEGER," + SOUND + " INTEGER,"
	            + VIBRATE + " INTEGER," + CREATETIME + " INTEGER," + CTRL + " INTEGER,"
	            + EXCHANGETIME + " INTEGER," + LRESERVED + " INTEGER," + LASTTIME + " INTEGER,"
	            + NOTE + " VARCHAR," + RECV + " INTEGER," + SEND + " INTEGER," + JOBTIME + " INTEGER,"
	            + TOPTIME + " INTEGER default 0," 
	            + IRESERVED + " INTEGER," + SELLER + " INTEGER default 0,"
	            + FACENESTINFOLASTTIME + " INTEGER," + NICKNAME + " VARCHAR,"
	            + PREFIX_LETTER + " VARCHAR," + WEIGHT  + " INTEGER,"
	            + SZTIME + " INTEGER," + TEMPTOP + " INTEGER default 0," 
	            + FRIENDHOT + " INTEGER,"
	            + SYMBOLTYPE + " INTEGER," 
	            + SYMBOLDATA + " BLOB," 
	            + NOTETHUMBNAME + " VARCHAR);";
	    /**
	     * Removes all friend rows; running CREATE_TABLE after it restores an empty table with the
	     * current columns and defaults.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}

	/*
	 * 推荐信息
	 */
	public static final class RecordRecommend implements BaseColumns {
	    /**
	     * Recommendation entries, one per code, enforced by UNIQUE on CODE.
	     */
	    public static final String TABLE_NAME = "RecordRecommend";
	    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String CODE = "lCode";
	    public static final String NAME = "strName";
	    public static final String INFO = "strInfo";
	    /**
	     * Only the values 1 and 2 are described; the INTEGER column itself accepts any value,
	     * since the DDL has no CHECK.
	     */
	    public static final String FLAG = "iFlag"; //1,推荐，2，商圈(掌柜洽谈楼等，使用额外信息)
	    /**
	     * Stored as INTEGER with no default, so an unread row that omits it reads back as NULL,
	     * not 0.
	     */
	    public static final String READ = "hasRead";

	    /**
	     * Six columns including _id; CODE's UNIQUE constraint is the only rule SQLite enforces on
	     * inserted rows.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
	            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + NAME
	            + " VARCHAR," + INFO + " VARCHAR," + FLAG + " INTEGER," + READ + " INTEGER);";
	    /**
	     * Uses the same lowercase drop form as the other tables; it removes every recommendation
	     * row along with the table.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}
}
