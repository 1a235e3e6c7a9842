/*
 * Holds three SQLite tables under the Transmit authority: RecordAck, RecordMsgLink and
 * RecordMessage. createSqlExec creates all three and dropSqlExecOnUpgrade removes all three. Each
 * table has a table-path code and a numeric row-id code, and getProviderUriConfig and
 * getUriMatcher must register them with the same values. upgradeSqlExec adds one column to
 * RecordAck when moving from version 75 to 76.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Database Process Class
 *
 */
public class TransmitProvider extends BaseProvider{	
	
	private static final String TAG = "TransmitProvider";
	
	private static final int URI_RECORD_ACK = 1;
	/**
	 * Codes come in pairs, one pair per table. The odd code is the table path and the following
	 * even code is that table's row-id path.
	 */
	private static final int URI_RECORD_ACK_ID = 2;
	private static final int URI_RECORD_MSG_LINK = 3;
	/**
	 * Codes 3 and 4 address RecordMsgLink.
	 */
	private static final int URI_RECORD_MSG_LINK_ID = 4;
	private static final int URI_RECORD_MESSAGE = 5;
	/**
	 * Codes 5 and 6 address RecordMessage. All six codes must stay distinct inside this provider's
	 * matcher.
	 */
	private static final int URI_RECORD_MESSAGE_ID = 6;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// RecordAck
		String createSQL = "CREATE TABLE IF NOT EXISTS RecordAck ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMessageCode INTEGER,"		// 消息code
				+ "lCode INTEGER," 				// code
				+ "iMessageInx_20 INTEGER," 	// 消息inx
				+ "iMessageClass_6 INTEGER,"		// 消息class
				+ "iMessageTime_6 INTEGER,"		// 消息时间
				
				+ "iFlag INTEGER," 				// 标志位 
				+ "lOwnerCode INTEGER," 		// 拥有者
				+ "iCompleted INTEGER DEFAULT -9, " // 完成情况 
				
				+ "iLoginFlag INTEGER DEFAULT 0, " 	// 是否上传到服务器
				+ "time DATE DEFAULT '', " 			// 时间
				+ "iCtrl INTEGER DEFAULT 0, " 		// 控制字验身份物理键盘左，物理键盘右，游戏卡布局， 灵塔卡布局， 灵塔泡泡
				+ "lAckTime INTEGER DEFAULT 0"			//收到这条ack的时间
				+ ");";
		// In RecordAck, iCompleted defaults to -9 and iLoginFlag, iCtrl and lAckTime default to 0.
		// A row inserted without them reads those values, not NULL. lAckTime is already in this
		// CREATE, so a fresh database needs no ALTER.
		db.execSQL(createSQL);
		
		// RecordMsgLink
		createSQL = "CREATE TABLE IF NOT EXISTS RecordMsgLink ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMessageCode INTEGER," // 消息code
				+ "iMediaLen_30 INTEGER," // 媒介长度
				+ "iMedia_2 INTEGER," // 媒介
				
				+ "iRawLen_30 INTEGER," // raw(未解密)长度
				+ "iRaw_2 INTEGER," // raw数据(未解密)
				
				+ "iMessageIndex INTEGER," // 消息index
				+ "iMessageClass INTEGER," // 消息Class
				
				+ "iStart INTEGER," 	// 开始下载多媒体的位置
				+ "iSession INTEGER," 	// 开始下载多媒体的session
				+ "bStorage INTEGER," 	// 存储位置
				+ "iCast INTEGER" 		// 传送切片
				
				+ ");";
		// RecordMsgLink has no defaults, so any column left out of an insert, such as iStart or
		// iSession, stays NULL.
		db.execSQL(createSQL);
		
		// RecordMessage keeps each tag and attribute flag in its own INTEGER column with no
		// default. An insert that sets only some flags leaves the rest NULL.
		createSQL = "CREATE TABLE IF NOT EXISTS RecordMessage ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"	
				+ "lMessageCode INTEGER," 			// 消息码
				+ "lSenderCode INTEGER," 			// 发送者消息码
				+ "lReceiverCode INTEGER," 		//  接收人消息码
				
				+ "iMessageType_12 INTEGER," 	// 消息Type
				+ "iSession_8 INTEGER," 			// 会话
				+ "iPackage_7 INTEGER," 			// 包含消息条数
				
				+ "iMedia_5 INTEGER," 				// content里存储的消息码 或者 audioCode
				
				+ "sTag INTEGER," 					// 在有tag时候是true
				+ "sTagShow8_1 INTEGER,"
				+ "sTagSystemTxt_1 INTEGER," 		// 系统消息 红包，单图文
				+ "sTagThumb_1 INTEGER," 			// 在有缩略内容时候是true
				+ "sTagSubitTxt_1 INTEGER," 		// 分包tag
				+ "sTagRelatedCode_1 INTEGER," 		// 相关联的消息
				+ "sTagProductCode_1 INTEGER," 		// 商铺信息
				+ "sTagPrivateCode_1 INTEGER," 		// 单图文
				+ "sTagCrowd_1 INTEGER," 			// 投票
				+ "sTagGroup_1 INTEGER," 			// 拼单
				+ "sTagAction_1 INTEGER," 			// 扫码
				+ "sTagMedia_2 INTEGER," 			// Media标签
				+ "sTagRaw_2 INTEGER," 				// raw标签
				
				+ "sTagPaper_1 INTEGER," 			// 子帖标签
				+ "sTagTransfer_1 INTEGER," 		// 解密秘钥
				
				+ "sAttrib INTEGER," 				// 属性
				+ "sAttribClass_6 INTEGER," 		// 类型
				+ "sAttrib_Ring_1 INTEGER," 		// 是否响铃
				+ "sAttrib_Action_1 INTEGER," 		// 是否需要执行动作 或 已经执行
				+ "sAttrib_Hide_1 INTEGER," 		// 不显示消息 比如红包己领取
				+ "sAttrib_Ins_1 INTEGER," 			// 易逝消息（可能没内容，只有this和其他编码）
				+ "sAttrib_Board_1 INTEGER," 		// 公示消息（有这个属性的不判断tag）
				+ "sAttrib_NoTransfer_1 INTEGER," 	// 不能转
				+ "sAttrib_NoCopy_1 INTEGER," 		// 不能copy
				+ "sAttrib_Permanent_1 INTEGER," 	// 消息发出后不能被过滤
				+ "sAttrib_Alarm_1 INTEGER," 		// 警告消息
				+ "sAttribReserved_1 INTEGER"
				+ ");";
		// The three CREATE statements are independent, with no triggers or foreign keys linking
		// the tables, so their order here does not matter.
		db.execSQL(createSQL);
		
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists RecordAck");
		db.execSQL("drop table if exists RecordMsgLink");
		// After all three drops, a database holds none of this provider's tables until
		// createSqlExec runs again.
		db.execSQL("drop table if exists RecordMessage");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORD_ACK, "RecordAck", "content://" + "com.cytanix.util.provider.tables.Transmit" + "/"
                + "RecordAck" , null);
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORD_ACK_ID, "RecordAck", "content://" + "com.cytanix.util.provider.tables.Transmit" + "/"
                + "RecordAck", "appendWhere");
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORD_MSG_LINK, "RecordMsgLink", "content://"
                + "com.cytanix.util.provider.tables.Transmit" + "/" + "RecordMsgLink", null);
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORD_MSG_LINK_ID, "RecordMsgLink", "content://"
                + "com.cytanix.util.provider.tables.Transmit" + "/" + "RecordMsgLink", "appendWhere");
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORD_MESSAGE, "RecordMessage", "content://"
                + "com.cytanix.util.provider.tables.Transmit" + "/" + "RecordMessage", null);
        // The RecordMessage pair follows the same pattern as the other tables: null for the table
        // URI and "appendWhere" for the row-id URI.
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORD_MESSAGE_ID, "RecordMessage", "content://"
                + "com.cytanix.util.provider.tables.Transmit" + "/" + "RecordMessage", "appendWhere");
        return providerUriConfigList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Transmit", "RecordAck", URI_RECORD_ACK);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Transmit", "RecordAck/#", URI_RECORD_ACK_ID);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Transmit", "RecordMsgLink", URI_RECORD_MSG_LINK);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Transmit", "RecordMsgLink/#", URI_RECORD_MSG_LINK_ID);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Transmit", "RecordMessage", URI_RECORD_MESSAGE);
        // RecordMessage/15 yields code 6. The authority string must match the one in the config
        // list for the two to agree.
        uriMatcher.addURI("com.cytanix.util.provider.tables.Transmit", "RecordMessage/#", URI_RECORD_MESSAGE_ID);
		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String msgSB = "oldVersion=" + oldVersion + "," + "newVersion=" + newVersion;
		
		// Runs only for an upgrade from exactly 75 to 76. It adds lAckTime to a RecordAck table
		// built before that column was part of createSqlExec. DEFAULT 0 gives existing rows 0 in
		// the new column.
		if(oldVersion == 75 && newVersion == 76) {
			// 添加收到ack的时间字段
			db.execSQL("alter table RecordAck add lAckTime INTERGE DEFAULT 0 ");
		}
	}

}
