/*
 * Sets up the schema and URI routing for a content provider that keeps thirteen SQLite tables
 * under the authority com.cytanix.util.provider.tables.WorkChats, by filling in the hooks it
 * overrides from BaseProvider. createSqlExec creates the tables with IF NOT EXISTS, and
 * dropSqlExecOnUpgrade drops the same thirteen by name. getUriMatcher maps each table's paths to
 * integer codes, and getProviderUriConfig ties each of those codes to a table name and a content
 * URI. The URI_* constants are therefore the shared keys between the two methods. Each table gets
 * two codes: one for the bare table path and one for a numeric row path.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多表的ContentProvider
 */
public class WorkChatsProvider extends BaseProvider {
	private static final String TAG = "WorkChatsProvider";

	/**
	 * Codes come in pairs. The odd one is for a table's bare path and the next even one is for a
	 * single row at Table/#, from 1/2 for WorkChat up to 25/26 for Addiction. The same values key
	 * both getUriMatcher and getProviderUriConfig, so each must stay distinct, and any renumbering
	 * has to be made in both places.
	 */
	private static final int URI_WORK_CHAT = 1;
	private static final int URI_WORK_CHAT_ID = 2;
	private static final int URI_RECORDJOB = 3;
	private static final int URI_RECORDJOB_ID = 4;
	private static final int URI_EMPLOYEESEEK = 5;
	private static final int URI_EMPLOYEESEEK_ID = 6;
	private static final int URI_CONSUMERWORK = 7;
	private static final int URI_CONSUMERWORK_ID = 8;
	private static final int URI_SIGNCARDSTATISTICS = 9;
	private static final int URI_SIGNCARDSTATISTICS_ID = 10;
	private static final int URI_LASTLOCATIONSAVE = 11;
	private static final int URI_LASTLOCATIONSAVE_ID = 12;
	private static final int URI_LOCATIONRECORD = 13;
	private static final int URI_LOCATIONRECORD_ID = 14;
	private static final int URI_WATAENTITY = 15;
	private static final int URI_WATAENTITY_ID = 16;
	private static final int URI_WORKERBOOKN = 17;
	private static final int URI_WORKERBOOKN_ID = 18;
	private static final int URI_FOCUSENTITY = 19;
	private static final int URI_FOCUSENTITY_ID = 20;
	private static final int URI_LOOKHISTORY = 21;
	private static final int URI_LOOKHISTORY_ID = 22;
	/**
	 * This pair routes the DeptTeamInfo table, even though the constant name does not match the
	 * table name.
	 */
	private static final int URI_DEPTTEAM = 23;
	private static final int URI_DEPTTEAM_ID = 24;
	/**
	 * This pair routes the Addiction table; there is no table with Lock in its name.
	 */
	private static final int URI_LOCK = 25;
	private static final int URI_LOCK_ID = 26;

	/**
	 * Every statement uses CREATE TABLE IF NOT EXISTS, so running this again leaves existing
	 * tables and their rows untouched. A column added here reaches an existing database only after
	 * that table has been dropped, for example by dropSqlExecOnUpgrade. SQLite does not enforce
	 * the n in VARCHAR(n), so a 2000-character content value is stored whole. When an insert omits
	 * a column with no DEFAULT, it reads back as NULL; when the column has one, it gets that
	 * value, e.g. a WorkChat row inserted without state reads state = -9.
	 */
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// messageCode is UNIQUE, so inserting a second WorkChat row with an existing messageCode
		// raises a constraint error, unless the caller's insert chooses another conflict
		// algorithm. Rows whose messageCode is NULL are not checked against each other. The
		// leading underscore in _group and _index keeps these names off the SQL keywords GROUP and
		// INDEX, which cannot stand unquoted as column names. AUTOINCREMENT makes _id keep growing
		// and never hand out the id of a deleted row again.
		db.execSQL("CREATE TABLE IF NOT EXISTS WorkChat (" // 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"// id
				+ "messageCode INTEGER UNIQUE, " // 消息码
				+ "senderCode INTEGER,"// 来源
				+ "session INTEGER,"// 会话
				+ "_group INTEGER,"// 虚群
				+ "title VARCHAR(512),"// 消息头标题
				+ "name VARCHAR(512),"// 消息头姓名
				+ "content VARCHAR(1024)," // 消息内容
				+ "date DATE,"// 消息时间
				+ "type INTEGER,"// 消息类型
				+ "isSend INTEGER,"// 是否发送消息类型
				+ "state INTEGER DEFAULT -9,"// 消息状态
				+ "duration INTEGER DEFAULT 0,"// 消息时长
				+ "longitude INTEGER DEFAULT 0,"// 消息经度
				+ "latitude INTEGER DEFAULT 0,"// 消息纬度
				+ "size INTEGER DEFAULT 0,"// 消息文件大小
				+ "msgProgress INTEGER DEFAULT 0,"// 消息传送进度
				+ "description VARCHAR(1024) DEFAULT ''," //消息描述
				+ "privateRecvCode INTEGER DEFAULT 0," //指定接收码
				+ "dealtLen INTEGER DEFAULT 0," //已经处理的文件数据长度
				+ "isRaw INTEGER DEFAULT 0," //是否不进行保存
				+ "isAck INTEGER DEFAULT 0," //是否是回执消息
				+ "isRoomFree INTEGER DEFAULT 0," //是否是同房间闲置
				+ "reserve INTEGER DEFAULT 0, "//保留
				+ "reserve2 VARCHAR(1024) DEFAULT ''," // 保留2
				
				// 工作模式
				+ "senderType INTEGER DEFAULT 0, "// 来源类型
				+ "content2 VARCHAR(1024), "// 消息内容2
				+ "content3 VARCHAR(1024), "// 消息内容3
				+ "fish BLOB, "// 鱼类型
				+ "mood INTEGER, "// 心情类型
				+ "busy INTEGER, "// 忙闲类型
				+ "face INTEGER, "// 表情类型
				+ "progress INTEGER, "// 进度类型
				+ "faceid VARCHAR(30), "// 表情id
				+ "facetitle VARCHAR(20), "// 表情名称
				+ "fishweight VARCHAR(30), "// 鱼名称
				+ "signtime VARCHAR, "// 签到时间
				+ "location VARCHAR ," // 地理位置
				+ "linkcode INTEGER ,"
				+ "linkName VARCHAR ,"
				+ "px INTEGER DEFAULT 0 , "
				+ "py INTEGER DEFAULT 0 , "
				+ "param INTEGER , "
				+ "answer INTEGER DEFAULT -1 ," // 表示有回答 默认是没有任何回答
				+ "rank INTEGER DEFAULT 0 , "
				+ "supercode INTEGER DEFAULT 0 ,"
				+ "superName VARCHAR ,"
				+ "getfish INTEGER DEFAULT 0 , "
				+ "bscode BLOB ,"
				+ "linkMessageCode INTEGER DEFAULT 0 , " // 消息码
				+ "targetFish INTEGER DEFAULT 0 , " // 对象鱼ID
				+ "startTime INTEGER , " // 发起时间
				+ "finishTime INTEGER  ," // 结束时间
				+ "seekOnOrOff INTEGER DEFAULT -1 , " // 寻人开启或关闭
				+ "seekIsSignCard INTEGER INTEGER DEFAULT -1 ," // 寻人是否有签卡
				+ "isFrom INTEGER DEFAULT 0 ," // 是否来自于个人
				+ "_index INTEGER DEFAULT -1 ," // 类型统一
				+ "bClass INTEGER DEFAULT -1 ," // 类型统一
				+ "ackMessageCode INTEGER DEFAULT -1 ," // 类型统一
				+ "fishArray BLOB, "
				+ "Actions INTEGER, "
				+ "transpondMessageCode INTEGER, "
				+ "transpondIndex INTEGER, "
				+ "transpondClass INTEGER, "
				+ "messageType INTEGER, "
				+ "freeChek INTEGER DEFAULT 0 , " //检查房间闲置日志控制
				+ "fromMaster INTEGER DEFAULT 0, " //是否来自于管理
				+ "  "
				+ "ackClass INTEGER DEFAULT 0,"	//void*所指的数据类型
				+ "ackIndex INTEGER DEFAULT 0," //回应的消息码
				+ "fromRoom VARCHAR " //消息来自于哪里
				+ " "
				+ ");"); 
		// No column here is UNIQUE, so the same lCode can appear in many rows. The list ends at
		// reserver with no trailing comma, and SQLite rejects a comma before the closing
		// parenthesis, so a column added after reserver needs a comma put on that line.
		db.execSQL("CREATE TABLE IF NOT EXISTS EmployeeSeek (" // 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," // Id
				+ "lCode INTEGER," // 工作号
				+ "lRoom INTEGER," // 房间号
				+ "iID INTEGER," // iId
				+ "iIndex INTEGER," // 工号?
				+ "bDepartment INTEGER," // 部门
				+ "bTeam INTEGER," // 团队
				+ "bRole INTEGER," // 角色
				+ "name VARCHAR(512)," // 姓名
				+ "iLastTime INTEGER," // 最后时间
				+ "reserver INTEGER" // 保留id
				+ ");");
		// bAck defaults to -9 when an insert leaves it out, the same default as WorkChat's state,
		// while the other numeric columns default to NULL. createTime is declared DATE, which
		// SQLite gives NUMERIC affinity: a date written as text that does not look like a number
		// stays text, and a millisecond count is kept as an integer.
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordJob (" 			// 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 	// _ID
				+ "iStartTime INTEGER,"	// 开始时间
				+ "iFinalTime INTEGER,"	// 结束时间
				+ "iLast INTEGER,"	// 提前提醒
				+ "bType INTEGER,"	// 类型
				+ "bWeek INTEGER,"	// 重复
				+ "bAsk INTEGER," 	// 询问
				+ "bAck INTEGER DEFAULT -9,"	// 回应
				+ "lSenderCode INTEGER,"	// Code
				+ "lReceiverCode INTEGER,"	// Code
				+ "sDepartment INTEGER,"	// 部门
				+ "sTeam INTEGER,"			// 团队
				+ "sMode INTEGER,"	// 模式
				+ "sCast INTEGER,"	// 广播类型
				+ "isSend INTEGER,"	// 是否发送
				+ "strDesc VARCHAR(1024)," 	// 任务描述
				+ "iSchedule0 INTEGER,"
				+ "iSchedule1 INTEGER,"
				+ "iSchedule2 INTEGER,"
				+ "iSchedule3 INTEGER,"
				+ "createTime DATE," 		// 创建时间
				+ "name VARCHAR(512) DEFAULT '' "//名字
				+ ");");
		// reserver is a BLOB here, unlike the INTEGER reserver in EmployeeSeek. This table and the
		// ten created after it have no UNIQUE constraint, so repeated inserts make separate rows.
		// That covers the same messageCode in SignCardStatistics or LastLocationSave, and the same
		// lEntityCode and focusCode pair in FocusEntity. SignCardStatistics, LastLocationSave,
		// WataEntity and LookHistory all name their group column _group, as WorkChat does, so a
		// query joining any of them on it uses _group on both sides.
		db.execSQL("CREATE TABLE IF NOT EXISTS ConsumerWork (" 			// 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 	// _ID
				+ "lEntityCode INTEGER," 	// 企业鱼
				+ "lRoomCode INTEGER,"		// 房间鱼
				+ "iBirthFish INTEGER,"		// 诞生鱼
				+ "bOn INTEGER,"		// 开启/关闭
				+ "bLimit INTEGER,"		// 限额模式
				+ "reserver BLOB" 			// 保留
				+ ");");
		
		// 签卡统计
		db.execSQL("CREATE TABLE IF NOT EXISTS SignCardStatistics (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "messageCode INTEGER ," // 消息码
				+ "senderCode INTEGER,"// 来源
				+ "session INTEGER,"// 会话
				+ "_group INTEGER,"// 虚群
				+ "date DATE ,"// 消息时间
				+ "linkcode INTEGER ,"// 关联的鱼
				+ "lastCode INTEGER ,"// 前一个关联鱼
				+ "action VARCHAR , "// 操作
				+ "dateType INTEGER , "// 某一天
				+ "count INTEGER DEFAULT 0 "
				+ " " + ");");
		
		//位置服务保存
		db.execSQL("CREATE TABLE IF NOT EXISTS LastLocationSave (" // 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ," // ID
				+ "messageCode INTEGER , " // 消息码
				+ "_group INTEGER , " // 虚群
				+ "address VARCHAR , " // 地址
				+ "time INTEGER " // 时间
				+ "); ");
		
		//定位服务记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS LocationRecord (" // 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "bssid VARCHAR , "
				+ "longitude INTEGER , "
				+ "latitude INTEGER , "
				+ "address VARCHAR , "
				+ "province VARCHAR , "
				+ "district VARCHAR , "
				+ "city VARCHAR , "
				+ "locationTime INTEGER , "
				+ "outLineTime INTEGER , "
				+ "useCount INTEGER "
				+ "); ");
		
		//地理位置实体
		db.execSQL("CREATE TABLE IF NOT EXISTS WataEntity (" // 表名
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "entityCode INTEGER , "
				+ "wataCode INTEGER , "
				+ "wataClass INTEGER , "
				+ "_group INTEGER , " // 虚群
				+ "employee INTEGER , "
				+ "joinTime INTEGER , "
				+ "wataName VARCHAR , "
				+ "deptCode INTEGER , "
				+ "crateDate INTEGER , "
				+ "updateDate INTEGER , "
				+ "employeeNum INTEGER "
				+ "); ");
		
		//工作本
		db.execSQL("CREATE TABLE IF NOT EXISTS WorkerBookN (" // 表名
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ," // ID
			+ "entityCode INTEGER , "
			+ "menberCode INTEGER , "
			+ "deptCode INTEGER , "
			+ "wataCode INTEGER , "
			+ "private INTEGER , "
			+ "area INTEGER , "
			+ "iFocus INTEGER , "
			+ "bookLevel INTEGER , "
			+ "phone INTEGER , "
			+ "upTime INTEGER, "
			+ "menberName VARCHAR "
			+ "); ");
		
		// 关注表
		db.execSQL("CREATE TABLE IF NOT EXISTS FocusEntity (" // 表名
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ "lEntityCode INTEGER , " // 关注的企业
			+ "focusCode INTEGER"
			+ "); ");
		
		// 关联鱼浏览表
		db.execSQL("CREATE TABLE IF NOT EXISTS LookHistory (" // 表名
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ "messageCode INTEGER , " // 消息鱼
			+ "_group INTEGER , " // _group
			+ "dept INTEGER , " // dept
			+ "team INTEGER , " // team
			+ "date INTEGER , " // date
			+ "time INTEGER , " // 浏览时间
			+ "bAction INTEGER , " // 几次
			+ "lCode INTEGER" // pc鱼
			+ "); ");
		
		// 部门团队消息表
		db.execSQL("CREATE TABLE IF NOT EXISTS DeptTeamInfo (" // 表名
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ "lEntityCode INTEGER , " // lEntityCode
			+ "type INTEGER, " // type
			+ "time INTEGER" // time
			+ ");");

		// 记录锁屏成瘾表
		db.execSQL("CREATE TABLE IF NOT EXISTS Addiction (" + // 表名
				"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"state INTEGER , " + // state
				"type VARCHAR(64) DEFAULT '' , " + // type
				"time INTEGER" + // time
				");");
	}

	/**
	 * Names the same thirteen tables that createSqlExec creates. A table added there but left out
	 * here would keep its old columns through a drop-then-create pass, because IF NOT EXISTS would
	 * then skip it. DROP TABLE IF EXISTS turns each line into a no-op when the table is absent, so
	 * the method also runs against a database that lacks some of these tables.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists WorkChat");
		db.execSQL("drop table if exists EmployeeSeek");
		db.execSQL("drop table if exists RecordJob");
		db.execSQL("drop table if exists ConsumerWork");
		db.execSQL("drop table if exists SignCardStatistics");
		db.execSQL("drop table if exists LastLocationSave");
		db.execSQL("drop table if exists LocationRecord");
		db.execSQL("drop table if exists WataEntity");
		db.execSQL("drop table if exists WorkerBookN");
		db.execSQL("drop table if exists FocusEntity");
		db.execSQL("drop table if exists LookHistory");
		db.execSQL("drop table if exists DeptTeamInfo");
		db.execSQL("drop table if exists Addiction");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String message = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
	}

	/**
	 * Builds a new matcher on every call, holding twenty-six patterns. For each table there is the
	 * bare path and the path followed by #, which UriMatcher matches against a single segment of
	 * digits.
	 */
	@Override
	protected UriMatcher getUriMatcher() {
		// With NO_MATCH as the root code, any URI not registered below makes match() return
		// UriMatcher.NO_MATCH, which is -1. For example, .../WorkChat gives URI_WORK_CHAT (1),
		// .../WorkChat/42 gives URI_WORK_CHAT_ID (2), and .../WorkChat/abc or .../WorkChat/42/x
		// gives -1.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		
		// This authority string must equal the host part of every content URI listed in
		// getProviderUriConfig; otherwise a URI built from those configs would not match here.
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "WorkChat",URI_WORK_CHAT);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "WorkChat/#",URI_WORK_CHAT_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "RecordJob",URI_RECORDJOB);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "RecordJob/#",URI_RECORDJOB_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "EmployeeSeek",URI_EMPLOYEESEEK);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "EmployeeSeek/#",URI_EMPLOYEESEEK_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "ConsumerWork",URI_CONSUMERWORK);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "ConsumerWork/#",URI_CONSUMERWORK_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "SignCardStatistics",URI_SIGNCARDSTATISTICS);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "SignCardStatistics/#",URI_SIGNCARDSTATISTICS_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "LastLocationSave",URI_LASTLOCATIONSAVE);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "LastLocationSave/#",URI_LASTLOCATIONSAVE_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "LocationRecord",URI_LOCATIONRECORD);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "LocationRecord/#",URI_LOCATIONRECORD_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "WataEntity",URI_WATAENTITY);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "WataEntity/#",URI_WATAENTITY_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "WorkerBookN",URI_WORKERBOOKN);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "WorkerBookN/#",URI_WORKERBOOKN_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "FocusEntity",URI_FOCUSENTITY);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "FocusEntity/#",URI_FOCUSENTITY_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "LookHistory",URI_LOOKHISTORY);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "LookHistory/#",URI_LOOKHISTORY_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "DeptTeamInfo",URI_DEPTTEAM);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "DeptTeamInfo/#",URI_DEPTTEAM_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "Addiction",URI_LOCK);
		matcher.addURI("com.cytanix.util.provider.tables.WorkChats", "Addiction/#",URI_LOCK_ID);

		return matcher;
	}

	/**
	 * Returns a fresh list of twenty-six entries, one per matcher code, each pairing that code
	 * with its table name and its content URI. The codes are added in the same order as in
	 * getUriMatcher.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> configs = new ArrayList<Map<String,String>>();
		// Every table is registered twice with the same name and URI. The collection code passes
		// null and the matching _ID code passes "appendWhere".
		addSubProviderUriFunConfig(configs, URI_WORK_CHAT, "WorkChat","content://com.cytanix.util.provider.tables.WorkChats/WorkChat",null);  
		addSubProviderUriFunConfig(configs, URI_WORK_CHAT_ID, "WorkChat","content://com.cytanix.util.provider.tables.WorkChats/WorkChat","appendWhere");
		addSubProviderUriFunConfig(configs, URI_RECORDJOB, "RecordJob","content://com.cytanix.util.provider.tables.WorkChats/RecordJob",null);  
		addSubProviderUriFunConfig(configs, URI_RECORDJOB_ID, "RecordJob","content://com.cytanix.util.provider.tables.WorkChats/RecordJob","appendWhere");
		addSubProviderUriFunConfig(configs, URI_EMPLOYEESEEK, "EmployeeSeek","content://com.cytanix.util.provider.tables.WorkChats/EmployeeSeek",null);  
		addSubProviderUriFunConfig(configs, URI_EMPLOYEESEEK_ID, "EmployeeSeek","content://com.cytanix.util.provider.tables.WorkChats/EmployeeSeek","appendWhere");
		addSubProviderUriFunConfig(configs, URI_CONSUMERWORK, "ConsumerWork","content://com.cytanix.util.provider.tables.WorkChats/ConsumerWork",null);  
		addSubProviderUriFunConfig(configs, URI_CONSUMERWORK_ID, "ConsumerWork","content://com.cytanix.util.provider.tables.WorkChats/ConsumerWork","appendWhere");  
		
		addSubProviderUriFunConfig(configs, URI_SIGNCARDSTATISTICS, "SignCardStatistics","content://com.cytanix.util.provider.tables.WorkChats/SignCardStatistics",null);  
		addSubProviderUriFunConfig(configs, URI_SIGNCARDSTATISTICS_ID, "SignCardStatistics","content://com.cytanix.util.provider.tables.WorkChats/SignCardStatistics","appendWhere");
		addSubProviderUriFunConfig(configs, URI_LASTLOCATIONSAVE, "LastLocationSave","content://com.cytanix.util.provider.tables.WorkChats/LastLocationSave",null);
		addSubProviderUriFunConfig(configs, URI_LASTLOCATIONSAVE_ID, "LastLocationSave","content://com.cytanix.util.provider.tables.WorkChats/LastLocationSave","appendWhere");
		addSubProviderUriFunConfig(configs, URI_LOCATIONRECORD, "LocationRecord","content://com.cytanix.util.provider.tables.WorkChats/LocationRecord",null);
		addSubProviderUriFunConfig(configs, URI_LOCATIONRECORD_ID, "LocationRecord","content://com.cytanix.util.provider.tables.WorkChats/LocationRecord","appendWhere");
		addSubProviderUriFunConfig(configs, URI_WATAENTITY, "WataEntity","content://com.cytanix.util.provider.tables.WorkChats/WataEntity",null);
		addSubProviderUriFunConfig(configs, URI_WATAENTITY_ID, "WataEntity","content://com.cytanix.util.provider.tables.WorkChats/WataEntity","appendWhere");
		addSubProviderUriFunConfig(configs, URI_WORKERBOOKN, "WorkerBookN","content://com.cytanix.util.provider.tables.WorkChats/WorkerBookN",null);
		addSubProviderUriFunConfig(configs, URI_WORKERBOOKN_ID, "WorkerBookN","content://com.cytanix.util.provider.tables.WorkChats/WorkerBookN","appendWhere");
		addSubProviderUriFunConfig(configs, URI_FOCUSENTITY, "FocusEntity","content://com.cytanix.util.provider.tables.WorkChats/FocusEntity",null);
		addSubProviderUriFunConfig(configs, URI_FOCUSENTITY_ID, "FocusEntity","content://com.cytanix.util.provider.tables.WorkChats/FocusEntity","appendWhere");
		addSubProviderUriFunConfig(configs, URI_LOOKHISTORY, "LookHistory","content://com.cytanix.util.provider.tables.WorkChats/LookHistory",null);
		addSubProviderUriFunConfig(configs, URI_LOOKHISTORY_ID, "LookHistory","content://com.cytanix.util.provider.tables.WorkChats/LookHistory","appendWhere");
		addSubProviderUriFunConfig(configs, URI_DEPTTEAM, "DeptTeamInfo","content://com.cytanix.util.provider.tables.WorkChats/DeptTeamInfo",null);
		addSubProviderUriFunConfig(configs, URI_DEPTTEAM_ID, "DeptTeamInfo","content://com.cytanix.util.provider.tables.WorkChats/DeptTeamInfo","appendWhere");
		// The Addiction entries reuse the URI_LOCK codes, which are the same codes getUriMatcher
		// returns for the Addiction paths, so the two methods agree on every code from 1 to 26.
		addSubProviderUriFunConfig(configs, URI_LOCK, "Addiction","content://com.cytanix.util.provider.tables.WorkChats/Addiction",null);
		addSubProviderUriFunConfig(configs, URI_LOCK_ID, "Addiction","content://com.cytanix.util.provider.tables.WorkChats/Addiction","appendWhere");
		return configs;
	}


}
