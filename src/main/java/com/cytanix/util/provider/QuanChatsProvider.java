/*
 * Serves a group of SQLite tables through a content provider built on BaseProvider. It supplies
 * the uri codes and paths, the table schemas, the upgrade statements for each version step and the
 * tables to drop, and it passes every read and write to the matching superclass method. Chat rows
 * are spread over five tables with identical columns, QuanChat and QuanChat1 to QuanChat4. Insert,
 * bulkInsert, query, update and delete take requests on QuanChats.QuanChat.CONTENT_URI and send
 * them to the table QuanChats picks for a group code, taken from the values' "_group" or from the
 * text after "_group=" in the selection. When no group is named, update and delete run on all five
 * tables and add up the counts, and query returns the first table that has a row. Requests on
 * QuanChats.RoomMember.CONTENT_URI_NULL store and read nothing, except delete, which runs on five
 * member uris.
 */
package com.cytanix.util.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cytanix.util.provider.tables.QuanChats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The database work itself stays in BaseProvider. The overridden hooks hand it configuration and
 * SQL, and the CRUD overrides only choose a uri and a selection before calling the matching super
 * method.
 */
public class QuanChatsProvider extends BaseProvider {
	
	private static final String TAG = "QuanChatsProvider";
	
	/**
	 * Match codes 1 to 24 are all distinct. Each table uses an odd code for its plain path and the
	 * next even code for its path with "/#". A new table needs two fresh codes, registered both in
	 * getProviderUriConfig and in getUriMatcher.
	 */
	private static final int URI_QUAN_CHAT = 1;
	private static final int URI_QUAN_CHAT_ID = 2;
	private static final int URI_ROOMMEMBER = 3;
	private static final int URI_ROOMMEMBER_ID = 4;
	private static final int URI_RECORDGROUP = 5;
	private static final int URI_RECORDGROUP_ID = 6;
	private static final int URI_AWARDFRIEND = 7;
	private static final int URI_AWARDFRIEND_ID = 8;
	
	private static final int URI_QUAN1_CHAT = 9;
	private static final int URI_QUAN1_CHAT_ID = 10;
	private static final int URI_QUAN2_CHAT = 11;
	private static final int URI_QUAN2_CHAT_ID = 12;
	private static final int URI_QUAN3_CHAT = 13;
	private static final int URI_QUAN3_CHAT_ID = 14;
	private static final int URI_QUAN4_CHAT = 15;
	private static final int URI_QUAN4_CHAT_ID = 16;

	private static final int URI_ROOMMEMBER1 = 17;
	private static final int URI_ROOMMEMBER1_ID = 18;
	private static final int URI_ROOMMEMBER2 = 19;
	private static final int URI_ROOMMEMBER2_ID = 20;
	private static final int URI_ROOMMEMBER3 = 21;
	private static final int URI_ROOMMEMBER3_ID = 22;
	private static final int URI_ROOMMEMBER4 = 23;
	private static final int URI_ROOMMEMBER4_ID = 24;
	
	/**
	 * Matches one or more ASCII digits with no sign or separator. getGroupCode uses it to read the
	 * group number, so "_group=12,345" yields only "12".
	 */
	private static final String DIGIT_PATTERN ="[0-9]{1,}";
	
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		// BaseProvider reads the list returned here. Each entry comes from
		// addSubProviderUriFunConfig, whose shown arguments are the match code, the table name,
		// the content uri string and an optional function name.
		List<Map<String, String>> configs = new ArrayList<Map<String, String>>();
		
		// Each table is listed twice, its plain code without a function and its "/#" code with
		// "appendWhere". The codes and path must agree with getUriMatcher, and the name with the
		// table created in createSqlExec; "AWardFriend" keeps that exact casing.
		addSubProviderUriFunConfig(configs, URI_QUAN_CHAT, "QuanChat", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat", null);
		addSubProviderUriFunConfig(configs, URI_QUAN_CHAT_ID, "QuanChat", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER, "RoomMember", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember", null);
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER_ID, "RoomMember", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_RECORDGROUP, "RecordGroup", "content://com.cytanix.util.provider.tables.QuanChats/RecordGroup", null);
		addSubProviderUriFunConfig(configs, URI_RECORDGROUP_ID, "RecordGroup", "content://com.cytanix.util.provider.tables.QuanChats/RecordGroup", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_AWARDFRIEND, "AWardFriend", "content://com.cytanix.util.provider.tables.QuanChats/AWardFriend", null);
		addSubProviderUriFunConfig(configs, URI_AWARDFRIEND_ID, "AWardFriend", "content://com.cytanix.util.provider.tables.QuanChats/AWardFriend", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_QUAN1_CHAT, "QuanChat1", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat1", null);
		addSubProviderUriFunConfig(configs, URI_QUAN1_CHAT_ID, "QuanChat1", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat1", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_QUAN2_CHAT, "QuanChat2", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat2", null);
		addSubProviderUriFunConfig(configs, URI_QUAN2_CHAT_ID, "QuanChat2", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat2", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_QUAN3_CHAT, "QuanChat3", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat3", null);
		addSubProviderUriFunConfig(configs, URI_QUAN3_CHAT_ID, "QuanChat3", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat3", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_QUAN4_CHAT, "QuanChat4", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat4", null);
		addSubProviderUriFunConfig(configs, URI_QUAN4_CHAT_ID, "QuanChat4", "content://com.cytanix.util.provider.tables.QuanChats/QuanChat4", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER1, "RoomMember1", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember1", null);
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER1_ID, "RoomMember1", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember1", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER2, "RoomMember2", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember2", null);
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER2_ID, "RoomMember2", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember2", "appendWhere");
		
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER3, "RoomMember3", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember3", null);
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER3_ID, "RoomMember3", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember3", "appendWhere");

		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER4, "RoomMember4", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember4", null);
		addSubProviderUriFunConfig(configs, URI_ROOMMEMBER4_ID, "RoomMember4", "content://com.cytanix.util.provider.tables.QuanChats/RoomMember4", "appendWhere");
		// Holds 24 entries, one for each code declared above: twelve tables, each with a plain
		// entry and an "/#" entry.
		return configs;
	}
	
	@Override
	protected UriMatcher getUriMatcher() {
		// NO_MATCH is the code UriMatcher.match returns for a uri that fits none of the patterns
		// below. In each pattern "#" stands for a path segment made of digits, so the path
		// "QuanChat/42" yields URI_QUAN_CHAT_ID and "QuanChat" alone yields URI_QUAN_CHAT.
		UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		
		// The authority must equal the one inside the uri strings in getProviderUriConfig.
		// Otherwise those uris match nothing here.
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat", URI_QUAN_CHAT);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat/#", URI_QUAN_CHAT_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember", URI_ROOMMEMBER);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember/#", URI_ROOMMEMBER_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RecordGroup", URI_RECORDGROUP);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RecordGroup/#", URI_RECORDGROUP_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "AWardFriend", URI_AWARDFRIEND);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "AWardFriend/#", URI_AWARDFRIEND_ID);
		
		
		// Each extra chat table and each extra member table has its own pair of paths, so a uri
		// that names one of them directly can be matched.
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat1", URI_QUAN1_CHAT);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat1/#", URI_QUAN1_CHAT_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat2", URI_QUAN2_CHAT);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat2/#", URI_QUAN2_CHAT_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat3", URI_QUAN3_CHAT);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat3/#", URI_QUAN3_CHAT_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat4", URI_QUAN4_CHAT);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "QuanChat4/#", URI_QUAN4_CHAT_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember1", URI_ROOMMEMBER1);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember1/#", URI_ROOMMEMBER1_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember2", URI_ROOMMEMBER2);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember2/#", URI_ROOMMEMBER2_ID);
		
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember3", URI_ROOMMEMBER3);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember3/#", URI_ROOMMEMBER3_ID);

		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember4", URI_ROOMMEMBER4);
		sUriMatcher.addURI("com.cytanix.util.provider.tables.QuanChats", "RoomMember4/#", URI_ROOMMEMBER4_ID);
		
		return sUriMatcher;
	}
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// Holds the full current schema of the main chat table. messageCode is UNIQUE, so a second
		// row with the same messageCode in this table breaks the constraint. The constraint holds
		// per table only, so the same code may exist in both QuanChat and QuanChat1. Any column
		// that upgradeSqlExec adds must also be listed here, because a database built from scratch
		// gets its columns only from these statements.
		db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"messageCode INTEGER UNIQUE," + // 圈聊ID
				"senderCode INTEGER," + // 发送方别名
				"session INTEGER," +
				"_group INTEGER," + // 群组别名
				"title VARCHAR(512)," + // 标题，其实是发送方账号名
				"name VARCHAR(512)," + // 标题，其实是发送方账号名
				"content VARCHAR(1024)," + // 内容
				"date DATE," + // 日期
				"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
				"isSend INTEGER," + // 是否发送方
				"state INTEGER DEFAULT -9," + // 发送状态
				"duration INTEGER DEFAULT 0," + // 录音时常
				"longitude INTEGER DEFAULT 0," + // 经度
				"latitude INTEGER DEFAULT 0," + // 纬度
				"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
				"msgProgress INTEGER DEFAULT 0," + // 消息进度
				"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
				"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
				"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
				"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
				"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
				"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
				"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
				"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
				"level INTEGER DEFAULT -1," + // 用户等级
				"iTime INTEGER DEFAULT 0," + 
				"iWeight INTEGER DEFAULT 0," + 
				"lLink INTEGER DEFAULT 0 ," + 
				"lRobCode INTEGER DEFAULT 0 ," + 
				"iMoney INTEGER DEFAULT 0 ," + 
				"linkName VARCHAR DEFAULT ''," + 
				"robName VARCHAR DEFAULT ''," + 
				"bAction INTEGER DEFAULT 0," + 
				"bTable INTEGER DEFAULT 0," + 
				"sDesc INTEGER DEFAULT 0," + 
				"strGoal VARCHAR ," + 
				"answer INTEGER DEFAULT -1 ," + 
				"strAnswer VARCHAR DEFAULT ''," + 
				"strAddr VARCHAR DEFAULT ''," + 
				"strDesc VARCHAR(1024) DEFAULT '' ," + 
				"reserve INTEGER DEFAULT 0, " +
				"reserve2 VARCHAR(1024) DEFAULT ''," +
				"scale INTEGER  DEFAULT -1 ," +
				"surplus_fish INTEGER  DEFAULT -1 ," +
				"uncollected_fish INTEGER  DEFAULT -1 ," +
				"playerCode1 INTEGER DEFAULT 0, " +
				"playerCode2 INTEGER DEFAULT 0, " +
				"playerCode3 INTEGER DEFAULT 0, " +
				"playerCode4 INTEGER DEFAULT 0, " +
				"playerName BLOB, " +
				"total BLOB, " +
				"cardState BLOB, " +
				"result BLOB, " +
				"myCards BLOB ," +
				"gameState INTEGER DEFAULT 0, " +
				"entityCode INTEGER  DEFAULT 0, " +
				"entityName VARCHAR ," +
				"entityNewsUrl VARCHAR ," +
				"entityProductUrl VARCHAR ," +
				"entityRecruitmentUrl VARCHAR ," +
				"entitySalesUrl VARCHAR ," +
				"entityType INTEGER  DEFAULT 0 ," +
				"playerCode1Name VARCHAR  DEFAULT ''," +
				"playerCode2Name VARCHAR  DEFAULT ''," +
				"playerCode3Name VARCHAR  DEFAULT ''," +
				"playerCode4Name VARCHAR  DEFAULT '' " +
				");");
		// Member rows have no UNIQUE column besides _id. Inserting the same lMemberCode and
		// lRoomCode twice therefore stores two rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"lMemberCode INTEGER," + 
				"bRole INTEGER," + 
				"bNameFlag INTEGER," + 
				"bType INTEGER," + 
				"bFlag INTEGER," + 
				"bRoleEx INTEGER DEFAULT -1," + 
				"sData INTEGER," + 
				"iToken INTEGER," + 
				"iLastTime INTEGER," + 
				"iReserved INTEGER," + 
				"strName VARCHAR," + 
				"lRoomCode INTEGER);");
		// These indexes on the member-code and room-code columns serve filters on either column.
		// IF NOT EXISTS keeps a repeated run from failing.
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember(lMemberCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember(lRoomCode)");
		// lCode is UNIQUE, so each code appears in at most one RecordGroup row. isRead starts at 0
		// when an insert leaves it out, and the other columns start as NULL unless given.
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordGroup (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"lCode INTEGER UNIQUE," + 
				"bFlag INTEGER," + 
				"bType INTEGER," + 
				"sAttrib INTEGER," + 
				"iToken INTEGER," + 
				"strName VARCHAR," + 
				"strSign VARCHAR," + 
				"iNum INTEGER," + 
				"iMax INTEGER," + 
				"lCreateCode INTEGER," + 
				"lEntityCode INTEGER," + 
				"lProductCode INTEGER," + 
				"sTagAttrib INTEGER," + 
				"bR82 INTEGER," + 
				"bFacework INTEGER," + 
				"sTeam INTEGER," + 
				"sDepartment INTEGER," + 
				"reservedArray BLOB," + 
				"strLetter VARCHAR," + 
				"loadFlag INTEGER," + 
				"deleteFlag INTEGER," + 
				"bIcon INTEGER," + 
				"fishArray BLOB ," + 
				"iLimitFish INTEGER," + 
				"isRead INTEGER DEFAULT 0," + 
				"iChatIndex INTEGER, " +
				"bTicketFlag INTEGER, " +
				"lClubCode INTEGER, " +
				"sTicketClass INTEGER " +
				");");
		// Unlike the chat tables, messageCode has no UNIQUE constraint here, so several rows may
		// share one message code. The six columns after sAwarderName are the ones the 84 to 85
		// upgrade step adds.
		db.execSQL("CREATE TABLE IF NOT EXISTS AWardFriend ( " +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"messageCode INTEGER, " +
				"lAwarderCode INTEGER, " +
				"sAwarderName VARCHAR, " +
				"level INTEGER DEFAULT 0 , " +
				"fish INTEGER DEFAULT 0 , " +
				"isInvite INTEGER DEFAULT 0 ," +
				"type INTEGER DEFAULT 0 , " + 
				"roomcode INTEGER DEFAULT 0 ," +
				"tower_code INTEGER DEFAULT 0 " +
				");"); 
		// Has the same columns, types and defaults as QuanChat. The five chat tables must stay in
		// step. Query, update and delete send one projection and selection to all of them,
		// swapping only the table name, so a column missing from one table makes that table's call
		// throw and the loop's catch skip it.
		db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat1 (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"messageCode INTEGER UNIQUE," + // 圈聊ID
				"senderCode INTEGER," + // 发送方别名
				"session INTEGER," +
				"_group INTEGER," + // 群组别名
				"title VARCHAR(512)," + // 标题，其实是发送方账号名
				"name VARCHAR(512)," + // 标题，其实是发送方账号名
				"content VARCHAR(1024)," + // 内容
				"date DATE," + // 日期
				"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
				"isSend INTEGER," + // 是否发送方
				"state INTEGER DEFAULT -9," + // 发送状态
				"duration INTEGER DEFAULT 0," + // 录音时常
				"longitude INTEGER DEFAULT 0," + // 经度
				"latitude INTEGER DEFAULT 0," + // 纬度
				"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
				"msgProgress INTEGER DEFAULT 0," + // 消息进度
				"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
				"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
				"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
				"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
				"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
				"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
				"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
				"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
				"level INTEGER DEFAULT -1," + // 用户等级
				"iTime INTEGER DEFAULT 0," + 
				"iWeight INTEGER DEFAULT 0," + 
				"lLink INTEGER DEFAULT 0 ," + 
				"lRobCode INTEGER DEFAULT 0 ," + 
				"iMoney INTEGER DEFAULT 0 ," + 
				"linkName VARCHAR DEFAULT ''," + 
				"robName VARCHAR DEFAULT ''," + 
				"bAction INTEGER DEFAULT 0," + 
				"bTable INTEGER DEFAULT 0," + 
				"sDesc INTEGER DEFAULT 0," + 
				"strGoal VARCHAR ," + 
				"answer INTEGER DEFAULT -1 ," + 
				"strAnswer VARCHAR DEFAULT ''," + 
				"strAddr VARCHAR DEFAULT ''," + 
				"strDesc VARCHAR(1024) DEFAULT '' ," + 
				"reserve INTEGER DEFAULT 0, " +
				"reserve2 VARCHAR(1024) DEFAULT ''," +
				"scale INTEGER  DEFAULT -1 ," +
				"surplus_fish INTEGER  DEFAULT -1 ," +
				"uncollected_fish INTEGER  DEFAULT -1 ," +
				"playerCode1 INTEGER DEFAULT 0, " +
				"playerCode2 INTEGER DEFAULT 0, " +
				"playerCode3 INTEGER DEFAULT 0, " +
				"playerCode4 INTEGER DEFAULT 0, " +
				"playerName BLOB, " +
				"total BLOB, " +
				"cardState BLOB, " +
				"result BLOB, " +
				"myCards BLOB ," +
				"gameState INTEGER DEFAULT 0, " +
				"entityCode INTEGER  DEFAULT 0, " +
				"entityName VARCHAR ," +
				"entityNewsUrl VARCHAR ," +
				"entityProductUrl VARCHAR ," +
				"entityRecruitmentUrl VARCHAR ," +
				"entitySalesUrl VARCHAR ," +
				"entityType INTEGER  DEFAULT 0 ," +
				"playerCode1Name VARCHAR  DEFAULT ''," +
				"playerCode2Name VARCHAR  DEFAULT ''," +
				"playerCode3Name VARCHAR  DEFAULT ''," +
				"playerCode4Name VARCHAR  DEFAULT '' " +
				");");
		
		// Another copy of the chat schema, under the same rule as QuanChat1: any column change
		// must be made in all five chat tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat2 (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"messageCode INTEGER UNIQUE," + // 圈聊ID
				"senderCode INTEGER," + // 发送方别名
				"session INTEGER," +
				"_group INTEGER," + // 群组别名
				"title VARCHAR(512)," + // 标题，其实是发送方账号名
				"name VARCHAR(512)," + // 标题，其实是发送方账号名
				"content VARCHAR(1024)," + // 内容
				"date DATE," + // 日期
				"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
				"isSend INTEGER," + // 是否发送方
				"state INTEGER DEFAULT -9," + // 发送状态
				"duration INTEGER DEFAULT 0," + // 录音时常
				"longitude INTEGER DEFAULT 0," + // 经度
				"latitude INTEGER DEFAULT 0," + // 纬度
				"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
				"msgProgress INTEGER DEFAULT 0," + // 消息进度
				"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
				"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
				"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
				"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
				"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
				"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
				"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
				"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
				"level INTEGER DEFAULT -1," + // 用户等级
				"iTime INTEGER DEFAULT 0," + 
				"iWeight INTEGER DEFAULT 0," + 
				"lLink INTEGER DEFAULT 0 ," + 
				"lRobCode INTEGER DEFAULT 0 ," + 
				"iMoney INTEGER DEFAULT 0 ," + 
				"linkName VARCHAR DEFAULT ''," + 
				"robName VARCHAR DEFAULT ''," + 
				"bAction INTEGER DEFAULT 0," + 
				"bTable INTEGER DEFAULT 0," + 
				"sDesc INTEGER DEFAULT 0," + 
				"strGoal VARCHAR ," + 
				"answer INTEGER DEFAULT -1 ," + 
				"strAnswer VARCHAR DEFAULT ''," + 
				"strAddr VARCHAR DEFAULT ''," + 
				"strDesc VARCHAR(1024) DEFAULT '' ," + 
				"reserve INTEGER DEFAULT 0, " +
				"reserve2 VARCHAR(1024) DEFAULT ''," +
				"scale INTEGER  DEFAULT -1 ," +
				"surplus_fish INTEGER  DEFAULT -1 ," +
				"uncollected_fish INTEGER  DEFAULT -1 ," +
				"playerCode1 INTEGER DEFAULT 0, " +
				"playerCode2 INTEGER DEFAULT 0, " +
				"playerCode3 INTEGER DEFAULT 0, " +
				"playerCode4 INTEGER DEFAULT 0, " +
				"playerName BLOB, " +
				"total BLOB, " +
				"cardState BLOB, " +
				"result BLOB, " +
				"myCards BLOB ," +
				"gameState INTEGER DEFAULT 0, " +
				"entityCode INTEGER  DEFAULT 0, " +
				"entityName VARCHAR ," +
				"entityNewsUrl VARCHAR ," +
				"entityProductUrl VARCHAR ," +
				"entityRecruitmentUrl VARCHAR ," +
				"entitySalesUrl VARCHAR ," +
				"entityType INTEGER  DEFAULT 0 ," +
				"playerCode1Name VARCHAR  DEFAULT ''," +
				"playerCode2Name VARCHAR  DEFAULT ''," +
				"playerCode3Name VARCHAR  DEFAULT ''," +
				"playerCode4Name VARCHAR  DEFAULT '' " +
				");");
		
		// Another copy of the chat schema; it is kept identical to QuanChat for the same reason as
		// QuanChat1.
		db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat3 (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"messageCode INTEGER UNIQUE," + // 圈聊ID
				"senderCode INTEGER," + // 发送方别名
				"session INTEGER," +
				"_group INTEGER," + // 群组别名
				"title VARCHAR(512)," + // 标题，其实是发送方账号名
				"name VARCHAR(512)," + // 标题，其实是发送方账号名
				"content VARCHAR(1024)," + // 内容
				"date DATE," + // 日期
				"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
				"isSend INTEGER," + // 是否发送方
				"state INTEGER DEFAULT -9," + // 发送状态
				"duration INTEGER DEFAULT 0," + // 录音时常
				"longitude INTEGER DEFAULT 0," + // 经度
				"latitude INTEGER DEFAULT 0," + // 纬度
				"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
				"msgProgress INTEGER DEFAULT 0," + // 消息进度
				"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
				"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
				"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
				"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
				"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
				"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
				"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
				"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
				"level INTEGER DEFAULT -1," + // 用户等级
				"iTime INTEGER DEFAULT 0," + 
				"iWeight INTEGER DEFAULT 0," + 
				"lLink INTEGER DEFAULT 0 ," + 
				"lRobCode INTEGER DEFAULT 0 ," + 
				"iMoney INTEGER DEFAULT 0 ," + 
				"linkName VARCHAR DEFAULT ''," + 
				"robName VARCHAR DEFAULT ''," + 
				"bAction INTEGER DEFAULT 0," + 
				"bTable INTEGER DEFAULT 0," + 
				"sDesc INTEGER DEFAULT 0," + 
				"strGoal VARCHAR ," + 
				"answer INTEGER DEFAULT -1 ," + 
				"strAnswer VARCHAR DEFAULT ''," + 
				"strAddr VARCHAR DEFAULT ''," + 
				"strDesc VARCHAR(1024) DEFAULT '' ," + 
				"reserve INTEGER DEFAULT 0, " +
				"reserve2 VARCHAR(1024) DEFAULT ''," +
				"scale INTEGER  DEFAULT -1 ," +
				"surplus_fish INTEGER  DEFAULT -1 ," +
				"uncollected_fish INTEGER  DEFAULT -1 ," +
				"playerCode1 INTEGER DEFAULT 0, " +
				"playerCode2 INTEGER DEFAULT 0, " +
				"playerCode3 INTEGER DEFAULT 0, " +
				"playerCode4 INTEGER DEFAULT 0, " +
				"playerName BLOB, " +
				"total BLOB, " +
				"cardState BLOB, " +
				"result BLOB, " +
				"myCards BLOB ," +
				"gameState INTEGER DEFAULT 0, " +
				"entityCode INTEGER  DEFAULT 0, " +
				"entityName VARCHAR ," +
				"entityNewsUrl VARCHAR ," +
				"entityProductUrl VARCHAR ," +
				"entityRecruitmentUrl VARCHAR ," +
				"entitySalesUrl VARCHAR ," +
				"entityType INTEGER  DEFAULT 0 ," +
				"playerCode1Name VARCHAR  DEFAULT ''," +
				"playerCode2Name VARCHAR  DEFAULT ''," +
				"playerCode3Name VARCHAR  DEFAULT ''," +
				"playerCode4Name VARCHAR  DEFAULT '' " +
				");");
		// The last copy of the chat schema; it is also kept identical to the other four chat
		// tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat4 (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"messageCode INTEGER UNIQUE," + // 圈聊ID
				"senderCode INTEGER," + // 发送方别名
				"session INTEGER," +
				"_group INTEGER," + // 群组别名
				"title VARCHAR(512)," + // 标题，其实是发送方账号名
				"name VARCHAR(512)," + // 标题，其实是发送方账号名
				"content VARCHAR(1024)," + // 内容
				"date DATE," + // 日期
				"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
				"isSend INTEGER," + // 是否发送方
				"state INTEGER DEFAULT -9," + // 发送状态
				"duration INTEGER DEFAULT 0," + // 录音时常
				"longitude INTEGER DEFAULT 0," + // 经度
				"latitude INTEGER DEFAULT 0," + // 纬度
				"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
				"msgProgress INTEGER DEFAULT 0," + // 消息进度
				"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
				"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
				"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
				"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
				"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
				"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
				"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
				"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
				"level INTEGER DEFAULT -1," + // 用户等级
				"iTime INTEGER DEFAULT 0," + 
				"iWeight INTEGER DEFAULT 0," + 
				"lLink INTEGER DEFAULT 0 ," + 
				"lRobCode INTEGER DEFAULT 0 ," + 
				"iMoney INTEGER DEFAULT 0 ," + 
				"linkName VARCHAR DEFAULT ''," + 
				"robName VARCHAR DEFAULT ''," + 
				"bAction INTEGER DEFAULT 0," + 
				"bTable INTEGER DEFAULT 0," + 
				"sDesc INTEGER DEFAULT 0," + 
				"strGoal VARCHAR ," + 
				"answer INTEGER DEFAULT -1 ," + 
				"strAnswer VARCHAR DEFAULT ''," + 
				"strAddr VARCHAR DEFAULT ''," + 
				"strDesc VARCHAR(1024) DEFAULT '' ," + 
				"reserve INTEGER DEFAULT 0, " +
				"reserve2 VARCHAR(1024) DEFAULT ''," +
				"scale INTEGER  DEFAULT -1 ," +
				"surplus_fish INTEGER  DEFAULT -1 ," +
				"uncollected_fish INTEGER  DEFAULT -1 ," +
				"playerCode1 INTEGER DEFAULT 0, " +
				"playerCode2 INTEGER DEFAULT 0, " +
				"playerCode3 INTEGER DEFAULT 0, " +
				"playerCode4 INTEGER DEFAULT 0, " +
				"playerName BLOB, " +
				"total BLOB, " +
				"cardState BLOB, " +
				"result BLOB, " +
				"myCards BLOB ," +
				"gameState INTEGER DEFAULT 0, " +
				"entityCode INTEGER  DEFAULT 0, " +
				"entityName VARCHAR ," +
				"entityNewsUrl VARCHAR ," +
				"entityProductUrl VARCHAR ," +
				"entityRecruitmentUrl VARCHAR ," +
				"entitySalesUrl VARCHAR ," +
				"entityType INTEGER  DEFAULT 0 ," +
				"playerCode1Name VARCHAR  DEFAULT ''," +
				"playerCode2Name VARCHAR  DEFAULT ''," +
				"playerCode3Name VARCHAR  DEFAULT ''," +
				"playerCode4Name VARCHAR  DEFAULT '' " +
				");");
		// Creates the messageCode indexes for the main table and its four copies. They come after
		// every chat CREATE TABLE, because CREATE INDEX fails on a table that does not exist yet.
		// IF NOT EXISTS keeps a rerun on an existing database from raising an error.
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat(messageCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat1(messageCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat2(messageCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat3(messageCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat4(messageCode)");
		
		// These member copies have the same columns as RoomMember. Delete on
		// RoomMember.CONTENT_URI_NULL passes one selection unchanged to five member uris, so any
		// column it names must exist in every copy.
		db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember1 (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"lMemberCode INTEGER," + 
				"bRole INTEGER," + 
				"bNameFlag INTEGER," + 
				"bType INTEGER," + 
				"bFlag INTEGER," + 
				"bRoleEx INTEGER DEFAULT -1," + 
				"sData INTEGER," + 
				"iToken INTEGER," + 
				"iLastTime INTEGER," + 
				"iReserved INTEGER," + 
				"strName VARCHAR," + 
				"lRoomCode INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember2 (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"lMemberCode INTEGER," + 
				"bRole INTEGER," + 
				"bNameFlag INTEGER," + 
				"bType INTEGER," + 
				"bFlag INTEGER," + 
				"bRoleEx INTEGER DEFAULT -1," + 
				"sData INTEGER," + 
				"iToken INTEGER," + 
				"iLastTime INTEGER," + 
				"iReserved INTEGER," + 
				"strName VARCHAR," + 
				"lRoomCode INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember3 (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"lMemberCode INTEGER," + 
				"bRole INTEGER," + 
				"bNameFlag INTEGER," + 
				"bType INTEGER," + 
				"bFlag INTEGER," + 
				"bRoleEx INTEGER DEFAULT -1," + 
				"sData INTEGER," + 
				"iToken INTEGER," + 
				"iLastTime INTEGER," + 
				"iReserved INTEGER," + 
				"strName VARCHAR," + 
				"lRoomCode INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember4 (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"lMemberCode INTEGER," + 
				"bRole INTEGER," + 
				"bNameFlag INTEGER," + 
				"bType INTEGER," + 
				"bFlag INTEGER," + 
				"bRoleEx INTEGER DEFAULT -1," + 
				"sData INTEGER," + 
				"iToken INTEGER," + 
				"iLastTime INTEGER," + 
				"iReserved INTEGER," + 
				"strName VARCHAR," + 
				"lRoomCode INTEGER);");
		// Creates the member-code and room-code indexes for the four copies. They come after the
		// tables they refer to, because CREATE INDEX needs an existing table.
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember1(lMemberCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember1(lRoomCode)");
		
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember2(lMemberCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember2(lRoomCode)");
		
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember3(lMemberCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember3(lRoomCode)");
		
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember4(lMemberCode)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember4(lRoomCode)");
		
	}
	
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each branch fires only for its exact version pair, so a call with oldVersion 59 and
		// newVersion 63 runs none of them. SQLite matches table names without regard to case, so
		// "quanchat" below names the QuanChat table.
		if (oldVersion == 59 && newVersion == 60) {
			// Rows that existed before this step get level -1, the same default that createSqlExec
			// declares.
			db.execSQL("alter table quanchat add level Integer default -1");
		} else if(oldVersion == 62 && newVersion == 63){
			// iTime, iWeight, bAction, bTable and sDesc are added with no default. Rows that
			// existed before this step hold NULL in them, whereas rows in a table built by
			// createSqlExec default to 0 in those columns. Readers of these columns should
			// therefore expect NULL on upgraded databases.
			db.execSQL("alter table quanchat add iTime Integer ");
			db.execSQL("alter table quanchat add iWeight Integer ");
			db.execSQL("alter table quanchat add lLink Integer default 0");
			db.execSQL("alter table quanchat add lRobCode Integer default 0"); 
			db.execSQL("alter table quanchat add iMoney Integer default 0"); 
			db.execSQL("alter table quanchat add linkName Varchar default '' ");
			db.execSQL("alter table quanchat add robName Varchar default '' ");
			db.execSQL("alter table quanchat add bAction Integer ");
			db.execSQL("alter table quanchat add bTable Integer ");
			db.execSQL("alter table quanchat add sDesc Integer ");
			db.execSQL("alter table quanchat add strGoal Varchar ");
			db.execSQL("alter table quanchat add answer Integer default -1");
			db.execSQL("alter table quanchat add strAnswer Varchar default '' ");
			db.execSQL("alter table quanchat add strAddr Varchar default '' ");
			db.execSQL("alter table quanchat add strDesc Varchar default '' ");
		} else if(oldVersion == 64 && newVersion == 65){
			// Only RecordGroup changes in this step. Rows that existed before it get NULL in
			// iChatIndex.
			db.execSQL("alter table RecordGroup add iChatIndex Integer ");
		} else if(oldVersion == 66 && newVersion == 67){
			// Rows that existed before this step get -1 in all three new columns, which matches
			// the create schema.
			db.execSQL("alter table quanchat add scale Integer default -1 ");
			db.execSQL("alter table quanchat add surplus_fish Integer default -1 ");
			db.execSQL("alter table quanchat add uncollected_fish Integer default -1 ");
		} else if(oldVersion == 69 && newVersion == 70){
			// Adds the game and entity columns to QuanChat only. The four chat copies do not exist
			// at this version; they are created later, with the full schema, in the 76 to 77
			// branch.
			db.execSQL("alter table quanchat add playerCode1 Varchar default '' ");
			db.execSQL("alter table quanchat add playerCode2 Varchar default '' ");
			db.execSQL("alter table quanchat add playerCode3 Varchar default '' ");
			db.execSQL("alter table quanchat add playerCode4 Varchar default '' ");
			db.execSQL("alter table quanchat add playerName blob ");
			db.execSQL("alter table quanchat add total blob ");
			db.execSQL("alter table quanchat add cardState blob ");
			db.execSQL("alter table quanchat add result blob ");
			db.execSQL("alter table quanchat add myCards blob ");
			db.execSQL("alter table quanchat add gameState Integer default 0 ");
			db.execSQL("alter table quanchat add entityCode Integer default 0 ");
			db.execSQL("alter table quanchat add entityName Varchar default '' ");
			db.execSQL("alter table quanchat add entityNewsUrl Varchar default '' ");
			db.execSQL("alter table quanchat add entityProductUrl Varchar default '' ");
			db.execSQL("alter table quanchat add entityRecruitmentUrl Varchar default '' ");
			db.execSQL("alter table quanchat add entitySalesUrl Varchar default '' ");
			db.execSQL("alter table quanchat add entityType Integer default 0 ");
		} else if(oldVersion == 71 && newVersion == 72){
			// Rows that existed before this step get empty names in all four player-name columns.
			db.execSQL("alter table quanchat add playerCode1Name Varchar default '' ");
			db.execSQL("alter table quanchat add playerCode2Name Varchar default '' ");
			db.execSQL("alter table quanchat add playerCode3Name Varchar default '' ");
			db.execSQL("alter table quanchat add playerCode4Name Varchar default '' ");
		} else if(oldVersion == 76 && newVersion == 77){
			
			// The four chat copies are first created in this branch, with every column the main
			// table has by this version, so no later branch needs to alter them. IF NOT EXISTS
			// leaves a copy alone if it is already there. For the same version pair,
			// dropTableOnUpgrade rebuilds QuanChat itself.
			db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat1 (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"messageCode INTEGER UNIQUE," + // 圈聊ID
					"senderCode INTEGER," + // 发送方别名
					"session INTEGER," +
					"_group INTEGER," + // 群组别名
					"title VARCHAR(512)," + // 标题，其实是发送方账号名
					"name VARCHAR(512)," + // 标题，其实是发送方账号名
					"content VARCHAR(1024)," + // 内容
					"date DATE," + // 日期
					"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
					"isSend INTEGER," + // 是否发送方
					"state INTEGER DEFAULT -9," + // 发送状态
					"duration INTEGER DEFAULT 0," + // 录音时常
					"longitude INTEGER DEFAULT 0," + // 经度
					"latitude INTEGER DEFAULT 0," + // 纬度
					"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
					"msgProgress INTEGER DEFAULT 0," + // 消息进度
					"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
					"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
					"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
					"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
					"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
					"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
					"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
					"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
					"level INTEGER DEFAULT -1," + // 用户等级
					"iTime INTEGER DEFAULT 0," + 
					"iWeight INTEGER DEFAULT 0," + 
					"lLink INTEGER DEFAULT 0 ," + 
					"lRobCode INTEGER DEFAULT 0 ," + 
					"iMoney INTEGER DEFAULT 0 ," + 
					"linkName VARCHAR DEFAULT ''," + 
					"robName VARCHAR DEFAULT ''," + 
					"bAction INTEGER DEFAULT 0," + 
					"bTable INTEGER DEFAULT 0," + 
					"sDesc INTEGER DEFAULT 0," + 
					"strGoal VARCHAR ," + 
					"answer INTEGER DEFAULT -1 ," + 
					"strAnswer VARCHAR DEFAULT ''," + 
					"strAddr VARCHAR DEFAULT ''," + 
					"strDesc VARCHAR(1024) DEFAULT '' ," + 
					"reserve INTEGER DEFAULT 0, " +
					"reserve2 VARCHAR(1024) DEFAULT ''," +
					"scale INTEGER  DEFAULT -1 ," +
					"surplus_fish INTEGER  DEFAULT -1 ," +
					"uncollected_fish INTEGER  DEFAULT -1 ," +
					"playerCode1 INTEGER DEFAULT 0, " +
					"playerCode2 INTEGER DEFAULT 0, " +
					"playerCode3 INTEGER DEFAULT 0, " +
					"playerCode4 INTEGER DEFAULT 0, " +
					"playerName BLOB, " +
					"total BLOB, " +
					"cardState BLOB, " +
					"result BLOB, " +
					"myCards BLOB ," +
					"gameState INTEGER DEFAULT 0, " +
					"entityCode INTEGER  DEFAULT 0, " +
					"entityName VARCHAR ," +
					"entityNewsUrl VARCHAR ," +
					"entityProductUrl VARCHAR ," +
					"entityRecruitmentUrl VARCHAR ," +
					"entitySalesUrl VARCHAR ," +
					"entityType INTEGER  DEFAULT 0 ," +
					"playerCode1Name VARCHAR  DEFAULT ''," +
					"playerCode2Name VARCHAR  DEFAULT ''," +
					"playerCode3Name VARCHAR  DEFAULT ''," +
					"playerCode4Name VARCHAR  DEFAULT '' " +
					");");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat2 (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"messageCode INTEGER UNIQUE," + // 圈聊ID
					"senderCode INTEGER," + // 发送方别名
					"session INTEGER," +
					"_group INTEGER," + // 群组别名
					"title VARCHAR(512)," + // 标题，其实是发送方账号名
					"name VARCHAR(512)," + // 标题，其实是发送方账号名
					"content VARCHAR(1024)," + // 内容
					"date DATE," + // 日期
					"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
					"isSend INTEGER," + // 是否发送方
					"state INTEGER DEFAULT -9," + // 发送状态
					"duration INTEGER DEFAULT 0," + // 录音时常
					"longitude INTEGER DEFAULT 0," + // 经度
					"latitude INTEGER DEFAULT 0," + // 纬度
					"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
					"msgProgress INTEGER DEFAULT 0," + // 消息进度
					"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
					"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
					"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
					"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
					"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
					"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
					"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
					"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
					"level INTEGER DEFAULT -1," + // 用户等级
					"iTime INTEGER DEFAULT 0," + 
					"iWeight INTEGER DEFAULT 0," + 
					"lLink INTEGER DEFAULT 0 ," + 
					"lRobCode INTEGER DEFAULT 0 ," + 
					"iMoney INTEGER DEFAULT 0 ," + 
					"linkName VARCHAR DEFAULT ''," + 
					"robName VARCHAR DEFAULT ''," + 
					"bAction INTEGER DEFAULT 0," + 
					"bTable INTEGER DEFAULT 0," + 
					"sDesc INTEGER DEFAULT 0," + 
					"strGoal VARCHAR ," + 
					"answer INTEGER DEFAULT -1 ," + 
					"strAnswer VARCHAR DEFAULT ''," + 
					"strAddr VARCHAR DEFAULT ''," + 
					"strDesc VARCHAR(1024) DEFAULT '' ," + 
					"reserve INTEGER DEFAULT 0, " +
					"reserve2 VARCHAR(1024) DEFAULT ''," +
					"scale INTEGER  DEFAULT -1 ," +
					"surplus_fish INTEGER  DEFAULT -1 ," +
					"uncollected_fish INTEGER  DEFAULT -1 ," +
					"playerCode1 INTEGER DEFAULT 0, " +
					"playerCode2 INTEGER DEFAULT 0, " +
					"playerCode3 INTEGER DEFAULT 0, " +
					"playerCode4 INTEGER DEFAULT 0, " +
					"playerName BLOB, " +
					"total BLOB, " +
					"cardState BLOB, " +
					"result BLOB, " +
					"myCards BLOB ," +
					"gameState INTEGER DEFAULT 0, " +
					"entityCode INTEGER  DEFAULT 0, " +
					"entityName VARCHAR ," +
					"entityNewsUrl VARCHAR ," +
					"entityProductUrl VARCHAR ," +
					"entityRecruitmentUrl VARCHAR ," +
					"entitySalesUrl VARCHAR ," +
					"entityType INTEGER  DEFAULT 0 ," +
					"playerCode1Name VARCHAR  DEFAULT ''," +
					"playerCode2Name VARCHAR  DEFAULT ''," +
					"playerCode3Name VARCHAR  DEFAULT ''," +
					"playerCode4Name VARCHAR  DEFAULT '' " +
					");");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat3 (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"messageCode INTEGER UNIQUE," + // 圈聊ID
					"senderCode INTEGER," + // 发送方别名
					"session INTEGER," +
					"_group INTEGER," + // 群组别名
					"title VARCHAR(512)," + // 标题，其实是发送方账号名
					"name VARCHAR(512)," + // 标题，其实是发送方账号名
					"content VARCHAR(1024)," + // 内容
					"date DATE," + // 日期
					"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
					"isSend INTEGER," + // 是否发送方
					"state INTEGER DEFAULT -9," + // 发送状态
					"duration INTEGER DEFAULT 0," + // 录音时常
					"longitude INTEGER DEFAULT 0," + // 经度
					"latitude INTEGER DEFAULT 0," + // 纬度
					"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
					"msgProgress INTEGER DEFAULT 0," + // 消息进度
					"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
					"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
					"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
					"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
					"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
					"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
					"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
					"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
					"level INTEGER DEFAULT -1," + // 用户等级
					"iTime INTEGER DEFAULT 0," + 
					"iWeight INTEGER DEFAULT 0," + 
					"lLink INTEGER DEFAULT 0 ," + 
					"lRobCode INTEGER DEFAULT 0 ," + 
					"iMoney INTEGER DEFAULT 0 ," + 
					"linkName VARCHAR DEFAULT ''," + 
					"robName VARCHAR DEFAULT ''," + 
					"bAction INTEGER DEFAULT 0," + 
					"bTable INTEGER DEFAULT 0," + 
					"sDesc INTEGER DEFAULT 0," + 
					"strGoal VARCHAR ," + 
					"answer INTEGER DEFAULT -1 ," + 
					"strAnswer VARCHAR DEFAULT ''," + 
					"strAddr VARCHAR DEFAULT ''," + 
					"strDesc VARCHAR(1024) DEFAULT '' ," + 
					"reserve INTEGER DEFAULT 0, " +
					"reserve2 VARCHAR(1024) DEFAULT ''," +
					"scale INTEGER  DEFAULT -1 ," +
					"surplus_fish INTEGER  DEFAULT -1 ," +
					"uncollected_fish INTEGER  DEFAULT -1 ," +
					"playerCode1 INTEGER DEFAULT 0, " +
					"playerCode2 INTEGER DEFAULT 0, " +
					"playerCode3 INTEGER DEFAULT 0, " +
					"playerCode4 INTEGER DEFAULT 0, " +
					"playerName BLOB, " +
					"total BLOB, " +
					"cardState BLOB, " +
					"result BLOB, " +
					"myCards BLOB ," +
					"gameState INTEGER DEFAULT 0, " +
					"entityCode INTEGER  DEFAULT 0, " +
					"entityName VARCHAR ," +
					"entityNewsUrl VARCHAR ," +
					"entityProductUrl VARCHAR ," +
					"entityRecruitmentUrl VARCHAR ," +
					"entitySalesUrl VARCHAR ," +
					"entityType INTEGER  DEFAULT 0 ," +
					"playerCode1Name VARCHAR  DEFAULT ''," +
					"playerCode2Name VARCHAR  DEFAULT ''," +
					"playerCode3Name VARCHAR  DEFAULT ''," +
					"playerCode4Name VARCHAR  DEFAULT '' " +
					");");
			db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat4 (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"messageCode INTEGER UNIQUE," + // 圈聊ID
					"senderCode INTEGER," + // 发送方别名
					"session INTEGER," +
					"_group INTEGER," + // 群组别名
					"title VARCHAR(512)," + // 标题，其实是发送方账号名
					"name VARCHAR(512)," + // 标题，其实是发送方账号名
					"content VARCHAR(1024)," + // 内容
					"date DATE," + // 日期
					"type INTEGER," + // 语音、文字、图片、表情、通知、 添加 减少 加入
					"isSend INTEGER," + // 是否发送方
					"state INTEGER DEFAULT -9," + // 发送状态
					"duration INTEGER DEFAULT 0," + // 录音时常
					"longitude INTEGER DEFAULT 0," + // 经度
					"latitude INTEGER DEFAULT 0," + // 纬度
					"size INTEGER DEFAULT 0," + // 发送文件大小，设置范围
					"msgProgress INTEGER DEFAULT 0," + // 消息进度
					"description VARCHAR(1024) DEFAULT ''," + // 描述信息，发送方上传图片时，立马在realY值后面填写文件说明，接收方传递消息时，realY值填写的就是说明
					"privateRecvCode INTEGER DEFAULT 0," + // 接收方别名，消息接收方，注：群组号是lRecvCode
					"dealtLen INTEGER DEFAULT 0," + // 消息扩展长度
					"isRaw INTEGER DEFAULT 0," + // 原始，是否需要加密
					"isAck INTEGER DEFAULT 0," + // 应答，是否需要服务同步
					"isRoomFree INTEGER DEFAULT 0," + // 房间自由，是否锁房间
					"ackClass INTEGER DEFAULT 0," + // 应答包类型，服务处理的类型
					"ackIndex INTEGER DEFAULT 0," + // 应答包索引，服务处理的指令
					"level INTEGER DEFAULT -1," + // 用户等级
					"iTime INTEGER DEFAULT 0," + 
					"iWeight INTEGER DEFAULT 0," + 
					"lLink INTEGER DEFAULT 0 ," + 
					"lRobCode INTEGER DEFAULT 0 ," + 
					"iMoney INTEGER DEFAULT 0 ," + 
					"linkName VARCHAR DEFAULT ''," + 
					"robName VARCHAR DEFAULT ''," + 
					"bAction INTEGER DEFAULT 0," + 
					"bTable INTEGER DEFAULT 0," + 
					"sDesc INTEGER DEFAULT 0," + 
					"strGoal VARCHAR ," + 
					"answer INTEGER DEFAULT -1 ," + 
					"strAnswer VARCHAR DEFAULT ''," + 
					"strAddr VARCHAR DEFAULT ''," + 
					"strDesc VARCHAR(1024) DEFAULT '' ," + 
					"reserve INTEGER DEFAULT 0, " +
					"reserve2 VARCHAR(1024) DEFAULT ''," +
					"scale INTEGER  DEFAULT -1 ," +
					"surplus_fish INTEGER  DEFAULT -1 ," +
					"uncollected_fish INTEGER  DEFAULT -1 ," +
					"playerCode1 INTEGER DEFAULT 0, " +
					"playerCode2 INTEGER DEFAULT 0, " +
					"playerCode3 INTEGER DEFAULT 0, " +
					"playerCode4 INTEGER DEFAULT 0, " +
					"playerName BLOB, " +
					"total BLOB, " +
					"cardState BLOB, " +
					"result BLOB, " +
					"myCards BLOB ," +
					"gameState INTEGER DEFAULT 0, " +
					"entityCode INTEGER  DEFAULT 0, " +
					"entityName VARCHAR ," +
					"entityNewsUrl VARCHAR ," +
					"entityProductUrl VARCHAR ," +
					"entityRecruitmentUrl VARCHAR ," +
					"entitySalesUrl VARCHAR ," +
					"entityType INTEGER  DEFAULT 0 ," +
					"playerCode1Name VARCHAR  DEFAULT ''," +
					"playerCode2Name VARCHAR  DEFAULT ''," +
					"playerCode3Name VARCHAR  DEFAULT ''," +
					"playerCode4Name VARCHAR  DEFAULT '' " +
					");");
			// These index statements run after the CREATE TABLE statements above, because an index
			// cannot be built on a table that does not exist yet.
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat(messageCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat1(messageCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat2(messageCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat3(messageCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON QuanChat4(messageCode)");
			
		} else if(oldVersion == 79 && newVersion == 80){
			// The four member copies are first created in this branch, with the same columns as
			// RoomMember. For the same version pair, dropTableOnUpgrade rebuilds RoomMember
			// itself.
			db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember1 (" + 
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
					"lMemberCode INTEGER," + 
					"bRole INTEGER," + 
					"bNameFlag INTEGER," + 
					"bType INTEGER," + 
					"bFlag INTEGER," + 
					"bRoleEx INTEGER DEFAULT -1," + 
					"sData INTEGER," + 
					"iToken INTEGER," + 
					"iLastTime INTEGER," + 
					"iReserved INTEGER," + 
					"strName VARCHAR," + 
					"lRoomCode INTEGER);");
			db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember2 (" + 
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
					"lMemberCode INTEGER," + 
					"bRole INTEGER," + 
					"bNameFlag INTEGER," + 
					"bType INTEGER," + 
					"bFlag INTEGER," + 
					"bRoleEx INTEGER DEFAULT -1," + 
					"sData INTEGER," + 
					"iToken INTEGER," + 
					"iLastTime INTEGER," + 
					"iReserved INTEGER," + 
					"strName VARCHAR," + 
					"lRoomCode INTEGER);");
			db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember3 (" + 
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
					"lMemberCode INTEGER," + 
					"bRole INTEGER," + 
					"bNameFlag INTEGER," + 
					"bType INTEGER," + 
					"bFlag INTEGER," + 
					"bRoleEx INTEGER DEFAULT -1," + 
					"sData INTEGER," + 
					"iToken INTEGER," + 
					"iLastTime INTEGER," + 
					"iReserved INTEGER," + 
					"strName VARCHAR," + 
					"lRoomCode INTEGER);");
			db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember4 (" + 
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
					"lMemberCode INTEGER," + 
					"bRole INTEGER," + 
					"bNameFlag INTEGER," + 
					"bType INTEGER," + 
					"bFlag INTEGER," + 
					"bRoleEx INTEGER DEFAULT -1," + 
					"sData INTEGER," + 
					"iToken INTEGER," + 
					"iLastTime INTEGER," + 
					"iReserved INTEGER," + 
					"strName VARCHAR," + 
					"lRoomCode INTEGER);");
			// These indexes follow the table statements for the same reason as in createSqlExec:
			// each needs its table to exist first.
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember1(lMemberCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember1(lRoomCode)");
			
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember2(lMemberCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember2(lRoomCode)");
			
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember3(lMemberCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember3(lRoomCode)");
			
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_member_code ON RoomMember4(lMemberCode)");
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_room_member_room_code ON RoomMember4(lRoomCode)");
			
		}
		else if(oldVersion == 84 && newVersion == 85){
			// Each new AWardFriend column has DEFAULT 0. Rows written before the upgrade therefore
			// read 0 in level, fish, isInvite, type, roomcode and tower_code.
			db.execSQL("ALTER TABLE AWardFriend ADD COLUMN level INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE AWardFriend ADD COLUMN fish INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE AWardFriend ADD COLUMN isInvite INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE AWardFriend ADD COLUMN type INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE AWardFriend ADD COLUMN roomcode INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE AWardFriend ADD COLUMN tower_code INTERGE DEFAULT 0");
		} else if(oldVersion == 85 && newVersion == 86){
			// The ticket and club columns are added with no default, so RecordGroup rows that
			// existed before this step hold NULL in them.
			db.execSQL("alter table RecordGroup add bTicketFlag INTEGER ");
			db.execSQL("alter table RecordGroup add lClubCode INTEGER ");
			db.execSQL("alter table RecordGroup add sTicketClass INTEGER ");
		}
	}
	
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Drops each of the twelve tables that createSqlExec builds. IF EXISTS lets the list run
		// even when some tables were never created, such as the copies added at later versions. In
		// SQLite, dropping a table also removes its indexes.
		db.execSQL("drop table if exists QuanChat");
		db.execSQL("drop table if exists RoomMember");
		db.execSQL("drop table if exists RecordGroup");
		db.execSQL("drop table if exists AWardFriend");
		db.execSQL("drop table if exists QuanChat1");
		db.execSQL("drop table if exists QuanChat2");
		db.execSQL("drop table if exists QuanChat3");
		db.execSQL("drop table if exists QuanChat4");
		db.execSQL("drop table if exists RoomMember1");
		db.execSQL("drop table if exists RoomMember2");
		db.execSQL("drop table if exists RoomMember3");
		db.execSQL("drop table if exists RoomMember4");
	}
	
	@Override
	protected boolean dropTableOnUpgrade(Context context, SQLiteDatabase db,int oldVersion, int newVersion) {
		// The superclass decides first. Only when it returns false does this method rebuild a
		// single table for the two version pairs below. It still returns the superclass's value,
		// so the rebuild does not change the result the caller receives.
		boolean dropTableOnUpgrade = super.dropTableOnUpgrade(context, db, oldVersion, newVersion);
		if (!dropTableOnUpgrade) {
			if (oldVersion == 76 && newVersion == 77) {
				// For 76 to 77 the main chat table is dropped and recreated empty, so all of its
				// rows are lost. The one-line schema repeats the QuanChat column list from
				// createSqlExec and must stay identical to it and to the four copies, which the
				// same pair creates in upgradeSqlExec.
				db.execSQL("drop table if exists QuanChat");
				db.execSQL("CREATE TABLE IF NOT EXISTS QuanChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageCode INTEGER UNIQUE,senderCode INTEGER,session INTEGER,_group INTEGER,title VARCHAR(512),name VARCHAR(512),content VARCHAR(1024),date DATE,type INTEGER,isSend INTEGER,state INTEGER DEFAULT -9,duration INTEGER DEFAULT 0,longitude INTEGER DEFAULT 0,latitude INTEGER DEFAULT 0,size INTEGER DEFAULT 0,msgProgress INTEGER DEFAULT 0,description VARCHAR(1024) DEFAULT '',privateRecvCode INTEGER DEFAULT 0,dealtLen INTEGER DEFAULT 0,isRaw INTEGER DEFAULT 0,isAck INTEGER DEFAULT 0,isRoomFree INTEGER DEFAULT 0,ackClass INTEGER DEFAULT 0,ackIndex INTEGER DEFAULT 0,level INTEGER DEFAULT -1,iTime INTEGER DEFAULT 0,iWeight INTEGER DEFAULT 0,lLink INTEGER DEFAULT 0 ,lRobCode INTEGER DEFAULT 0 ,iMoney INTEGER DEFAULT 0 ,linkName VARCHAR DEFAULT '',robName VARCHAR DEFAULT '',bAction INTEGER DEFAULT 0,bTable INTEGER DEFAULT 0,sDesc INTEGER DEFAULT 0,strGoal VARCHAR ,answer INTEGER DEFAULT -1 ,strAnswer VARCHAR DEFAULT '',strAddr VARCHAR DEFAULT '',strDesc VARCHAR(1024) DEFAULT '' ,reserve INTEGER DEFAULT 0, reserve2 VARCHAR(1024) DEFAULT '',scale INTEGER  DEFAULT -1 ,surplus_fish INTEGER  DEFAULT -1 ,uncollected_fish INTEGER  DEFAULT -1 ,playerCode1 INTEGER DEFAULT 0, playerCode2 INTEGER DEFAULT 0, playerCode3 INTEGER DEFAULT 0, playerCode4 INTEGER DEFAULT 0, playerName BLOB, total BLOB, cardState BLOB, result BLOB, myCards BLOB ,gameState INTEGER DEFAULT 0, entityCode INTEGER  DEFAULT 0, entityName VARCHAR ,entityNewsUrl VARCHAR ,entityProductUrl VARCHAR ,entityRecruitmentUrl VARCHAR ,entitySalesUrl VARCHAR ,entityType INTEGER  DEFAULT 0 ,playerCode1Name VARCHAR  DEFAULT '',playerCode2Name VARCHAR  DEFAULT '',playerCode3Name VARCHAR  DEFAULT '',playerCode4Name VARCHAR  DEFAULT '' );");
			} else if (oldVersion == 79 && newVersion == 80) {
				// For 79 to 80, RoomMember is rebuilt the same way and loses its rows. Its columns
				// must match the four member copies that this pair creates in upgradeSqlExec.
				db.execSQL("drop table if exists RoomMember");
				db.execSQL("CREATE TABLE IF NOT EXISTS RoomMember (_id INTEGER PRIMARY KEY AUTOINCREMENT,lMemberCode INTEGER,bRole INTEGER,bNameFlag INTEGER,bType INTEGER,bFlag INTEGER,bRoleEx INTEGER DEFAULT -1,sData INTEGER,iToken INTEGER,iLastTime INTEGER,iReserved INTEGER,strName VARCHAR,lRoomCode INTEGER);");
			}
		}
		return dropTableOnUpgrade;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the exact QuanChat.CONTENT_URI is rerouted. Uri.equals compares the whole uri text,
		// so the same uri with an id or a query added passes through unchanged.
		Uri retUri;
		if (uri.equals(QuanChats.QuanChat.CONTENT_URI)) {
			try {
				// ContentValues.getAsLong gives null when "_group" is absent or cannot be read as
				// a number. Unboxing that null into a long throws, and the catch turns the request
				// into an insert on the plain uri. With "_group" = 12345, the row goes to the uri
				// that QuanChats.getQuanChatUri(12345) returns.
				long group = values.getAsLong("_group");
				retUri = QuanChats.getQuanChatUri(group);
			} catch (Exception e) {
				e.printStackTrace();
				retUri = uri;
			}
		} else if(QuanChats.RoomMember.CONTENT_URI_NULL.equals(uri)){
			// An insert on CONTENT_URI_NULL writes nothing and returns the same uri. The caller
			// cannot tell from the result that no row was stored.
			retUri = uri ;
			return retUri;
		} else {
			retUri = uri;
		}
		// Every other uri, and the fallback after a failed group read, is passed to
		// BaseProvider.insert as it is.
		return super.insert(retUri, values);
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// As in insert, rerouting applies only to the exact QuanChat.CONTENT_URI.
		if (uri.equals(QuanChats.QuanChat.CONTENT_URI)) {
			try {
				// With a null selection no group can be named, so the query runs on the plain uri
				// at the end of the method.
				if (selection != null) {
					
					// Spaces are removed only to find the group, so both "_group = ?" and
					// "_group=?" are found. The selection sent to the database keeps its original
					// spacing.
					String selectionReplace = selection.replace(" ", "");
					// indexOf takes the first "_group=" in the text, so a selection that names two
					// groups is routed by the first one.
					int indexOfGroupCode = selectionReplace.indexOf("_group=");
					if (indexOfGroupCode == -1) {	// 如果没有groupCode，则查询所有分表，返回第一个有数据的结果。
						Cursor cursor = null;

						// Indexes 0 to 4 are passed in turn to QuanChats.getQuanChatUri and
						// getQuanChatTableName. Each table's query gets the selection with every
						// "QuanChat" replaced by that table's name. The first cursor with at least
						// one row is returned, and no later table is read. If no table has a row,
						// the loop ends and the method falls through to a query on the plain uri
						// with the unchanged selection.
						for (int i = 0; i < 5; i++) {
							try {
								// A projection or selection column that is absent from one table
								// makes this call throw. The catch below then skips that table and
								// tries the next.
								cursor = super.query(QuanChats.getQuanChatUri(i), projection, selection.replace("QuanChat", QuanChats.getQuanChatTableName(i)), selectionArgs, sortOrder);
								// moveToFirst is used to check for a row. The cursor is moved back
								// before its first row when returned, so a caller that loops with
								// moveToNext reads every row.
								if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
									cursor.moveToPosition(-1);
									return cursor;
								} else if (null != cursor && !cursor.isClosed()) {
									// An empty cursor is closed before the next table is tried,
									// because it is neither returned nor kept.
									cursor.close();
								}
							} catch (Exception e) {
								// 跳过出错的分表
							}
						}
					} else {	// 否则，单独查询一个表。
						try {
							// The uri is switched to the group's table before the table name is
							// written into the selection. Both steps parse the same group, so
							// either both succeed or the first throws and the catch keeps the
							// original uri and selection.
							uri = getGroupNoticeUri(selectionReplace, indexOfGroupCode, selectionArgs);
							// 把QuanChat替换成对应的分表名
							long groupCode = Long.parseLong(getGroupCode(selectionReplace, indexOfGroupCode, selectionArgs));
							// replace changes every occurrence of "QuanChat", so a column written
							// as QuanChat._group is qualified with the group's table name instead,
							// matching the uri chosen above.
							selection = selection.replace("QuanChat", QuanChats.getQuanChatTableName(groupCode));
						} catch (Exception e) {
							// 解析失败时按原uri和selection查询
						}
					}
				}
			} catch (Exception e) {
				// 出错时按原uri查询
			}
		} else if(QuanChats.RoomMember.CONTENT_URI_NULL.equals(uri)){
			// Queries on CONTENT_URI_NULL return null without touching the database, so callers of
			// this uri must check for null before reading.
			return null;
		}
		// This line is reached for every other uri, for a null selection, for a group that could
		// not be parsed, and when the search of the five tables found no row.
		return super.query(uri, projection, selection, selectionArgs, sortOrder);
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (uri.equals(QuanChats.QuanChat.CONTENT_URI)) {
			// With a null selection, each of the five tables gets the update with a null selection
			// and the counts are added. For example, 3 rows changed in one table and 2 in another
			// return 5. A table whose update throws adds nothing, and the loop goes on.
			if (selection == null) {	// 如果没有groupCode，则通知所有分表。
				int updateCount = 0;
				for (int i = 0; i < 5; i++) {
					try {
						String tableName = QuanChats.getQuanChatTableName(i);
						String tableSelection = selection == null ? null : selection.replace("QuanChat", tableName);
						updateCount += super.update(QuanChats.getQuanChatUri(i), values, tableSelection, selectionArgs);
					} catch (Exception e) {
						// 跳过出错的分表
					}
				}
				return updateCount;
			} else {
				// As in query, spaces are removed only to find "_group=". The tables receive the
				// original selection.
				String selectionReplace = selection.replace(" ", "");
				int indexOfGroupCode = selectionReplace.indexOf("_group=");
				if (indexOfGroupCode == -1) {	// 如果没有groupCode，则通知所有分表。
					int updateCount = 0;
					// Without a group, the same selection is applied to all five tables with each
					// table's name swapped in, and the sum of the changed rows is returned. A
					// table that fails adds 0.
					for (int i = 0; i < 5; i++) {
						try {
							String tableName = QuanChats.getQuanChatTableName(i);
							String tableSelection = selection.replace("QuanChat", tableName);
							updateCount += super.update(QuanChats.getQuanChatUri(i), values, tableSelection, selectionArgs);
						} catch (Exception e) {
							// 跳过出错的分表
						}
					}
					return updateCount;
				} else {	// 否则，单独通知一个表。
					try {
						// As in query, the uri is switched to the group's table first. If the
						// group after "_group=" cannot be parsed, the catch leaves uri and
						// selection unchanged and the update runs on the plain QuanChat uri.
						uri = getGroupNoticeUri(selectionReplace, indexOfGroupCode, selectionArgs);
						// 把QuanChat替换成对应的分表名
						long groupCode = Long.parseLong(getGroupCode(selectionReplace, indexOfGroupCode, selectionArgs));
						// Every "QuanChat" in the selection becomes the group's table name,
						// matching the uri assigned just above.
						selection = selection.replace("QuanChat", QuanChats.getQuanChatTableName(groupCode));
					} catch (Exception e) {
						// 解析失败时按原uri和selection更新
					}
				}
				
			}
		} else if(QuanChats.RoomMember.CONTENT_URI_NULL.equals(uri)){
			// Updates on CONTENT_URI_NULL change nothing and report 0 rows.
			return 0;
		}
		// Other uris, and a group that could not be parsed, go to BaseProvider.update unchanged.
		return super.update(uri, values, selection, selectionArgs);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (uri.equals(QuanChats.QuanChat.CONTENT_URI)) {
			// With a null selection, each of the five chat tables gets the delete with a null
			// selection. The returned count is the sum, and a table whose delete throws adds 0.
			if (selection == null) {	// 如果没有groupCode，则通知所有分表。
				int deleteCount = 0;
				for (int i = 0; i < 5; i++) {
					try {
						String tableName = QuanChats.getQuanChatTableName(i);
						String tableSelection = selection == null ? null : selection.replace("QuanChat", tableName);
						deleteCount += super.delete(QuanChats.getQuanChatUri(i), tableSelection, selectionArgs);
					} catch (Exception e) {
						// 跳过出错的分表
					}
				}
				return deleteCount;
			} else {
				// Spaces are removed only to locate the group, as in query and update; the tables
				// receive the original text.
				String selectionReplace = selection.replace(" ", "");
				int indexOfGroupCode = selectionReplace.indexOf("_group=");
				if (indexOfGroupCode == -1) {	// 如果没有groupCode，则通知所有分表。
					int deleteCount = 0;
					// With no group named, the selection runs on each table with that table's name
					// swapped in. For example, "messageCode=?" with {"77"} removes that message
					// from whichever tables hold it, and the counts are summed.
					for (int i = 0; i < 5; i++) {
						try {
							String tableName = QuanChats.getQuanChatTableName(i);
							String tableSelection = selection.replace("QuanChat", tableName);
							deleteCount += super.delete(QuanChats.getQuanChatUri(i), tableSelection, selectionArgs);
						} catch (Exception e) {
							// 跳过出错的分表
						}
					}
					return deleteCount;
				} else {	// 否则，单独通知一个表。
					try {
						// The uri is switched first, then the group is parsed again to get the
						// table name. If parsing throws, the catch keeps both the QuanChat uri and
						// the original selection.
						uri = getGroupNoticeUri(selectionReplace, indexOfGroupCode, selectionArgs);
						// 把QuanChat替换成对应的分表名
						long groupCode = Long.parseLong(getGroupCode(selectionReplace, indexOfGroupCode, selectionArgs));
						selection = selection.replace("QuanChat", QuanChats.getQuanChatTableName(groupCode));
					} catch (Exception e) {
						// 解析失败时按原uri和selection删除
					}
				}
			}
		} else if(QuanChats.RoomMember.CONTENT_URI_NULL.equals(uri)){
			// 房间成员分布在多张分表中，逐表删除
			int deleteCount = 0;
			// The selection and arguments go to every member uri unchanged, with no table-name
			// swap as there is for chats. There is no catch here, so an exception on one uri
			// leaves the method, and the count for the uris already processed is not returned.
			for (long i = 0 ;i < 5 ; i++) {
				deleteCount += super.delete(QuanChats.RoomMember.getMemberUri(i), selection, selectionArgs);
			}
			return deleteCount;
		}
		// All other uris are deleted through BaseProvider as given.
		return super.delete(uri, selection, selectionArgs);
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Only the plain QuanChat uri is rerouted for bulk inserts.
		if (uri.equals(QuanChats.QuanChat.CONTENT_URI)) {
			try {
				// An empty array keeps the plain QuanChat uri and goes straight to
				// BaseProvider.bulkInsert.
				if (values.length > 0) {
					ContentValues contentValues = values[0];
					
					// Only the first row's "_group" picks the table, so every row in the array
					// goes to that group's table, even a row whose own "_group" differs. Callers
					// must therefore batch rows by group. A missing or non-numeric first "_group"
					// makes the unboxing throw, and the whole batch goes to the plain uri.
					long group = contentValues.getAsLong("_group");
					uri = QuanChats.getQuanChatUri(group);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(QuanChats.RoomMember.CONTENT_URI_NULL.equals(uri)){
			// Bulk inserts on CONTENT_URI_NULL store nothing and report 0.
			return 0;
		}
		return super.bulkInsert(uri, values);
	}
	
	// 根据selection中"_group="后的群组号得到对应分表的uri
	private Uri getGroupNoticeUri(String selection, int indexOfGroupCode, String[] selectionArgs) {
		// The group is the one getGroupCode takes, so the uri and the table name written into the
		// selection name the same table. Text that is no number makes Long.parseLong throw
		// NumberFormatException.
		long groupCode = Long.parseLong(getGroupCode(selection, indexOfGroupCode, selectionArgs));
		return QuanChats.getQuanChatUri(groupCode);
	}
	
	// 取出selection中"_group="后的群组号
	private String getGroupCode(String selection, int indexOfGroupCode, String[] selectionArgs) {
		// The offset 7 is the length of "_group=", so the scan starts right after the equals sign.
		// A "?" placeholder there takes the selectionArgs entry of the same position, so
		// "type=?and_group=?" with {"358", "12345"} yields "12345". Otherwise find() takes the
		// first run of digits anywhere in the rest of the text. For "_group=12345ANDtype=1" it
		// yields "12345". A minus sign is not part of the pattern, so "_group=-5" yields "5". When
		// no digit follows at all, the whole remainder is returned.
		if (selection.startsWith("?", indexOfGroupCode + 7)) {
			// The index is the number of "?" characters before "_group=" in the space-stripped
			// text. If selectionArgs is shorter than that, ArrayIndexOutOfBoundsException is
			// thrown; a null array throws NullPointerException. Both reach the caller's catch,
			// which keeps the plain uri and selection.
			return selectionArgs[selection.substring(0, indexOfGroupCode).replaceAll("[^?]", "").length()];
		}
		// Only the text after "_group=" is searched, so digits earlier in the selection never
		// become the group.
		Matcher digitMatcher = Pattern.compile(DIGIT_PATTERN).matcher(selection.substring(indexOfGroupCode + 7));
		// When "_group=" is followed by no digit, as in "_group=abc", the remainder "abc" is
		// returned. Long.parseLong then throws in the caller, which falls back to the plain uri
		// and selection.
		String groupCode = digitMatcher.find() ? digitMatcher.group() : selection.substring(indexOfGroupCode + 7);
		return groupCode;
	}
	
}
