/*
 * Defines the SQLite schema and content-URI routing for fifteen tables under the
 * com.cytanix.util.provider.tables.Fish authority, filling in the hooks of BaseProvider.
 * createSqlExec builds every table with CREATE TABLE IF NOT EXISTS. dropSqlExecOnUpgrade drops the
 * same fifteen. upgradeSqlExec patches single tables for specific one-step version moves.
 * getProviderUriConfig and getUriMatcher describe the same routes twice: once as full content URIs
 * with table names, and once as matcher patterns. Both are keyed by the shared URI_* codes, so the
 * two must be changed together.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.util.data.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FishProvider extends BaseProvider {
	
	private static final String TAG = "FishProvider";
	
	/**
	 * Each table gets two codes: an odd one for the bare table path and the next even one for the
	 * path with a numeric id segment. The codes must stay distinct, because getUriMatcher and
	 * getProviderUriConfig both tell routes apart only by these values.
	 */
	private static final int URI_MYFISH = 1;
	private static final int URI_MYFISH_ID = 2;
	
	private static final int URI_MYFISHNAME = 3;
	private static final int URI_MYFISHNAME_ID = 4;
	
	private static final int URI_CAPITAL = 5;
	private static final int URI_CAPITAL_ID = 6;
	
	private static final int URI_POD = 7;
	private static final int URI_POD_ID = 8;

	private static final int URI_VISITOR = 9;
	private static final int URI_VISITOR_ID = 10;
	
	private static final int URI_PLAYERCASH = 11;
	private static final int URI_PLAYERCASH_ID = 12;

	private static final int URI_RECORDCASH = 13;
	private static final int URI_RECORDCASH_ID = 14;
	
	private static final int URI_RECORDSHELL = 15;
    private static final int URI_RECORDSHELL_ID = 16;

    private static final int URI_YUTANGCHAT = 17;
    private static final int URI_YUTANGCHAT_ID = 18;

    private static final int URI_LEFTWORD = 19;
    private static final int URI_LEFTWORD_ID = 20;

    private static final int URI_PLAYERPOOL = 21;
    private static final int URI_PLAYERPOOL_ID = 22;
	
	private static final int URI_RECORDFISHING = 23;
	private static final int URI_RECORDFISHING_ID = 24;
	
	private static final int URI_RECORDCAPTURED = 25;
	private static final int URI_RECORDCAPTURED_ID = 26;
	
	private static final int URI_RECORDFISHINGGAME = 27;
	private static final int URI_RECORDFISHINGGAME_ID = 28;
	
	private static final int URI_RECORDCHINESE = 29;
	private static final int URI_RECORDCHINESE_ID = 30;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase mDb) {
		// lCode is declared unique although _id is the primary key, so SQLite rejects a second
		// MyFish row with the same lCode unless the insert uses a replacing conflict mode. The
		// same statement is repeated in the 77 to 78 upgrade branch, so any column change must be
		// made in both places.
		String sqlCreateMyFish = "CREATE TABLE IF NOT EXISTS MyFish (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  unique,bExt_1 INTEGER,sType_9 INTEGER,bSub_6 INTEGER,iCursor INTEGER,iWeight INTEGER,iCreateTime INTEGER,lProviderCode INTEGER,lHouseCode INTEGER,lPlayerCode INTEGER,lFactoryCode INTEGER,lProductCode INTEGER,iBlong INTEGER,strPlayerName VARCHAR,strProviderName VARCHAR,strProductName VARCHAR,strHouseName VARCHAR,strFishName VARCHAR,sCTRL BLOB,bsDataExt BLOB,lZero INTEGER,lExtend INTEGER);";
		mDb.execSQL(sqlCreateMyFish);
		
		// MyFishName has no autoincrement id: _id defaults to 0 and the key is the pair (iType,
		// iSub), with iSub defaulting to 0. A row is therefore found by that pair, and a duplicate
		// pair is rejected. This DDL also appears in dropTableOnUpgrade and in the 85 to 86
		// branch.
		String sqlCreateMyFishName = "CREATE TABLE IF NOT EXISTS MyFishName (_id INTEGER default 0,iType INTEGER,iSub INTEGER DEFAULT 0,strName VARCHAR,iStatus INTEGER DEFAULT 0,strDesc VARCHAR,iTotal INTEGER DEFAULT 0,primary key (iType,iSub));";
		mDb.execSQL(sqlCreateMyFishName);
		
		String sqlCreateCapital = "CREATE TABLE IF NOT EXISTS Capital (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  ,iCTRL INTEGER,iCursor INTEGER,iSerial INTEGER,iPrice INTEGER,iCount INTEGER,iLeft INTEGER,lTopOwner INTEGER,iCreateTime INTEGER,iUpdateTime INTEGER);";
		mDb.execSQL(sqlCreateCapital);
		
		// The RecordPod DDL is copied into the 64 to 65 and 79 to 80 upgrade branches, so a schema
		// change here must be made in all three places.
		String sqlCreateRecordPod = "CREATE TABLE IF NOT EXISTS RecordPod (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  ,iCTRL INTEGER,iCursor INTEGER,iWeight INTEGER,iLife INTEGER,iFishTime INTEGER,iPodTime INTEGER,iStatus INTEGER,lRobber INTEGER,iReceive INTEGER default 0,iLevel INTEGER,iRob INTEGER default 0,lLink INTEGER,iNumber INTEGER,iCtrl2 INTEGER,iRepairTime INTEGER,lFactory INTEGER,iCtrl3 INTEGER,strWarning VARCHAR);";
		mDb.execSQL(sqlCreateRecordPod);
		
		// Unlike most tables here, RecordVisitor carries two codes, friendCode and code, with no
		// uniqueness constraint, so duplicate visitor rows are accepted.
		String sqlCreateRecordVisitor = "CREATE TABLE IF NOT EXISTS RecordVisitor (_id INTEGER PRIMARY KEY AUTOINCREMENT,friendCode INTEGER, code INTEGER  ,bAttrib INTEGER,bType INTEGER,sData INTEGER,iTime INTEGER,lRobCode INTEGER,iReserved1 INTEGER,iReserved2 INTEGER,lEntityCode INTEGER);";
		mDb.execSQL(sqlCreateRecordVisitor);
		
		String sqlCreatePlayerCash = "CREATE TABLE IF NOT EXISTS PlayerCash (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER, iBalance INTEGER, Drawout INTEGER  ,iFax INTEGER,iTotal INTEGER);";
		mDb.execSQL(sqlCreatePlayerCash);
		
		String sqlCreateRecordCash = "CREATE TABLE IF NOT EXISTS RecordCash (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER, iParam INTEGER  ,iCursor INTEGER,lFellow INTEGER,iSerial INTEGER,iScale INTEGER,iDay INTEGER,iMonth INTEGER,iYear INTEGER,iTotal INTEGER,iTax INTEGER,iR3 INTEGER,iCreateTime INTEGER,iUpdateTime INTEGER);";
		mDb.execSQL(sqlCreateRecordCash);
		
		String sqlCreateRecordShell = "CREATE TABLE IF NOT EXISTS RecordShell (_id INTEGER PRIMARY KEY AUTOINCREMENT,lShellCode INTEGER  ,iCTRL INTEGER,info INTEGER,nTopic INTEGER,chatType INTEGER,iCursor INTEGER,lCreatorCode INTEGER,iCreateTime INTEGER,iUpdateTime INTEGER,iDataOff INTEGER,iDataLen INTEGER ,duration INTEGER ,Name varchar,strText varchar,strHome varchar);";
		mDb.execSQL(sqlCreateRecordShell);
		
		// messageCode is UNIQUE, so each message code can be stored once. Columns left out of an
		// insert take the defaults below, for example state becomes -9 and description becomes an
		// empty string. The 58 to 59 upgrade branch repeats this exact column list.
		String sqlCreateYutangChat = "CREATE TABLE IF NOT EXISTS YutangChat (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
		        "messageCode INTEGER UNIQUE," +
		        "senderCode INTEGER," +
		        "session INTEGER," +
		        "_group INTEGER," +
		        "title VARCHAR(512)," +
		        "name VARCHAR(512)," +
		        "content VARCHAR(1024)," +
		        "date DATE," +
		        "type INTEGER," +
		        "isSend INTEGER," +
		        "state INTEGER DEFAULT -9," +
		        "duration INTEGER DEFAULT 0," +
		        "longitude INTEGER DEFAULT 0," +
		        "latitude INTEGER DEFAULT 0," +
		        "size INTEGER DEFAULT 0," + 
		        "msgProgress INTEGER DEFAULT 0," + 
		        "description VARCHAR(1024) DEFAULT ''," + 
		        "privateRecvCode INTEGER DEFAULT 0," + 
		        "dealtLen INTEGER DEFAULT 0," + 
		        "isRaw INTEGER DEFAULT 0," + 
		        "isAck INTEGER DEFAULT 0," + //是否是Ack
		        "isRoomFree INTEGER DEFAULT 0," +
		        "ackClass INTEGER DEFAULT 0," +
                "ackIndex INTEGER DEFAULT 0," +
				"reserve INTEGER DEFAULT 0, " + // 预留
				"reserve2 VARCHAR(1024) DEFAULT ''"	// 预留2
						+ ");";
		mDb.execSQL(sqlCreateYutangChat);
		
		// The same RecordLeftword statement is used by the 59 to 60 upgrade branch.
		String sqlCreateLeftword = "CREATE TABLE IF NOT EXISTS RecordLeftword (_id INTEGER PRIMARY KEY AUTOINCREMENT,lMsgCode INTEGER, iCtrl INTEGER  ,iCursor INTEGER,lSender INTEGER,iDataTime INTEGER,lAtCode INTEGER,lNestCode INTEGER,strMsg varchar);";
		mDb.execSQL(sqlCreateLeftword);
		
		// The four blob columns hold raw bytes whose layout is decided by the code that writes
		// them. The same DDL is reused when the 64 to 65 branch rebuilds this table.
		String sqlCreateRecordPlayerPool = "CREATE TABLE IF NOT EXISTS RecordPlayerPool (_id INTEGER PRIMARY KEY AUTOINCREMENT,mDevice blob, mRecord blob  ,mPool blob,mPole blob,iPodDaily INTEGER,iFish INTEGER,iCtrl INTEGER,iUpdateTime INTEGER,iBankTime INTEGER,lPoolCode INTEGER,iRobBombTime INTEGER,iGameStartTime INTEGER,iLeftWordTime INTEGER,iServiceTime INTEGER,iStartTime INTEGER,iMessageTime INTEGER);";
		mDb.execSQL(sqlCreateRecordPlayerPool);
		
		String sqlCreateRecordFishing = "CREATE TABLE IF NOT EXISTS RecordFishing (_id INTEGER PRIMARY KEY AUTOINCREMENT,friendCode INTEGER, lCode INTEGER,iType_7 INTEGER,iResult_7 INTEGER,iFriend_1 INTEGER,iStatus_3 INTEGER,iOpen_1 INTEGER,iVirtual_4 INTEGER,iClass_4 INTEGER,iTime INTEGER,iReserved1 INTEGER,bReserved2 INTEGER,bWeight INTEGER,lRobCode INTEGER);";
		mDb.execSQL(sqlCreateRecordFishing);
		
		String sqlCreateRecordCaptured = "CREATE TABLE IF NOT EXISTS RecordCaptured (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER,iTail_10 INTEGER,iMonthCount_21 INTEGER,iCursor INTEGER,iMonthWeight INTEGER,iYearWeight INTEGER,iTotalWeight INTEGER,iLastTime INTEGER);";
		mDb.execSQL(sqlCreateRecordCaptured);
		
		// This statement already includes iFreeWeight and iWoodWeight, the two columns that the 66
		// to 67 and 76 to 77 branches try to add with ALTER TABLE.
		String sqlCreateRecordFishingGame = "CREATE TABLE IF NOT EXISTS RecordFishingGame (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER,iAllWeight INTEGER,iEscapeWeight INTEGER,iMaxWeight INTEGER,iBombNum INTEGER,iFreeWeight INTEGER,iType INTEGER default 0,lMsgCode INTEGER default 0,iEquipmentNum INTEGER,iWoodWeight INTEGER);";
		mDb.execSQL(sqlCreateRecordFishingGame);
		
		String sqlCreateRecordChinese = "CREATE TABLE IF NOT EXISTS RecordChinese (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER,iCtrl INTEGER,iAll INTEGER);";
		mDb.execSQL(sqlCreateRecordChinese);
	}

	/**
	 * Drops each table that createSqlExec builds, and every row in them is lost. The "if exists"
	 * clause makes a table that is already absent a no-op rather than an error. A table added to
	 * createSqlExec needs a matching drop here.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase mDb) {
		mDb.execSQL("drop table if exists MyFish");
		mDb.execSQL("drop table if exists MyFishName");
		mDb.execSQL("drop table if exists Capital");
		mDb.execSQL("drop table if exists RecordPod");
		mDb.execSQL("drop table if exists RecordVisitor");
		mDb.execSQL("drop table if exists PlayerCash");
		mDb.execSQL("drop table if exists RecordCash");
		mDb.execSQL("drop table if exists RecordShell");
		mDb.execSQL("drop table if exists YutangChat");
		mDb.execSQL("drop table if exists RecordLeftword");
		mDb.execSQL("drop table if exists RecordPlayerPool");
		mDb.execSQL("drop table if exists RecordFishing");
		mDb.execSQL("drop table if exists RecordCaptured");
		mDb.execSQL("drop table if exists RecordFishingGame");
		mDb.execSQL("drop table if exists RecordChinese");
	}

	/**
	 * The base class decides first, and its result is returned unchanged. When it reports true,
	 * this method adds nothing. When it reports false, only MyFishName is rebuilt here, and one
	 * LastTime row is reset.
	 */
	@Override
	protected boolean dropTableOnUpgrade(Context context, SQLiteDatabase mDb, int oldVersion, int newVersion) {
		boolean drop = super.dropTableOnUpgrade(context, mDb, oldVersion, newVersion);
		if (!drop) {
			// Dropping before creating matters: CREATE TABLE IF NOT EXISTS on its own would keep
			// an old MyFishName with its old columns and rows.
			mDb.execSQL("drop table if exists MyFishName");
			mDb.execSQL("CREATE TABLE IF NOT EXISTS MyFishName (_id INTEGER default 0,iType INTEGER,iSub INTEGER DEFAULT 0,strName VARCHAR,iStatus INTEGER DEFAULT 0,strDesc VARCHAR,iTotal INTEGER DEFAULT 0,primary key (iType,iSub));");
			// createSqlExec does not create LastTime, so that table must already exist in this
			// database or execSQL throws. If no row has type 166, the update changes nothing.
			mDb.execSQL("update LastTime set lastTime=0 where type=166 ");
		}
		return drop;
	}
	
	/**
	 * Builds a new list on each call, with two entries per table in the order of the URI codes.
	 * The first entry of a pair has a null last argument; the id form passes "appendWhere". Both
	 * entries carry the same table name and base URI, so only the code and that last string tell
	 * them apart.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		final List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
		
		final String fishProviderString = "content://com.cytanix.util.provider.tables.Fish";
		
		this.addSubProviderUriFunConfig(mList, URI_MYFISH, "MyFish", fishProviderString + "/MyFish", null);
		this.addSubProviderUriFunConfig(mList, URI_MYFISH_ID, "MyFish", fishProviderString + "/MyFish", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_MYFISHNAME, "MyFishName", fishProviderString + "/MyFishName", null);
		this.addSubProviderUriFunConfig(mList, URI_MYFISHNAME_ID, "MyFishName", fishProviderString + "/MyFishName", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_CAPITAL, "Capital", fishProviderString + "/Capital", null);
		this.addSubProviderUriFunConfig(mList, URI_CAPITAL_ID, "Capital", fishProviderString + "/Capital", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_POD, "RecordPod", fishProviderString + "/RecordPod", null);
		this.addSubProviderUriFunConfig(mList, URI_POD_ID, "RecordPod", fishProviderString + "/RecordPod", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_VISITOR, "RecordVisitor", fishProviderString + "/RecordVisitor", null);
		this.addSubProviderUriFunConfig(mList, URI_VISITOR_ID, "RecordVisitor", fishProviderString + "/RecordVisitor", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_PLAYERCASH, "PlayerCash", fishProviderString + "/PlayerCash", null);
		this.addSubProviderUriFunConfig(mList, URI_PLAYERCASH_ID, "PlayerCash", fishProviderString + "/PlayerCash", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_RECORDCASH, "RecordCash", fishProviderString + "/RecordCash", null);
		this.addSubProviderUriFunConfig(mList, URI_RECORDCASH_ID, "RecordCash", fishProviderString + "/RecordCash", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_RECORDSHELL, "RecordShell", fishProviderString + "/RecordShell", null);
		this.addSubProviderUriFunConfig(mList, URI_RECORDSHELL_ID, "RecordShell", fishProviderString + "/RecordShell", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_YUTANGCHAT, "YutangChat", fishProviderString + "/YutangChat", null);
        this.addSubProviderUriFunConfig(mList, URI_YUTANGCHAT_ID, "YutangChat", fishProviderString + "/YutangChat", "appendWhere");
        
		this.addSubProviderUriFunConfig(mList, URI_LEFTWORD, "RecordLeftword", fishProviderString + "/RecordLeftword", null);
        this.addSubProviderUriFunConfig(mList, URI_LEFTWORD_ID, "RecordLeftword", fishProviderString + "/RecordLeftword", "appendWhere");
        
		this.addSubProviderUriFunConfig(mList, URI_PLAYERPOOL, "RecordPlayerPool", fishProviderString + "/RecordPlayerPool", null);
        this.addSubProviderUriFunConfig(mList, URI_PLAYERPOOL_ID, "RecordPlayerPool", fishProviderString + "/RecordPlayerPool", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_RECORDFISHING, "RecordFishing", fishProviderString + "/RecordFishing", null);
		this.addSubProviderUriFunConfig(mList, URI_RECORDFISHING_ID, "RecordFishing", fishProviderString + "/RecordFishing", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_RECORDCAPTURED, "RecordCaptured", fishProviderString + "/RecordCaptured", null);
		this.addSubProviderUriFunConfig(mList, URI_RECORDCAPTURED_ID, "RecordCaptured", fishProviderString + "/RecordCaptured", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_RECORDFISHINGGAME, "RecordFishingGame", fishProviderString + "/RecordFishingGame", null);
		this.addSubProviderUriFunConfig(mList, URI_RECORDFISHINGGAME_ID, "RecordFishingGame", fishProviderString + "/RecordFishingGame", "appendWhere");
		
		this.addSubProviderUriFunConfig(mList, URI_RECORDCHINESE, "RecordChinese", fishProviderString + "/RecordChinese", null);
		this.addSubProviderUriFunConfig(mList, URI_RECORDCHINESE_ID, "RecordChinese", fishProviderString + "/RecordChinese", "appendWhere");

		return mList;
	}

	/**
	 * Starting from NO_MATCH means any path not registered below resolves to no code. The #
	 * wildcard accepts only digits: MyFish/12 yields URI_MYFISH_ID, while MyFish/abc or
	 * MyFish/12/3 matches nothing.
	 */
	@Override
	protected UriMatcher getUriMatcher() {
		final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		final String fishProviderString = "com.cytanix.util.provider.tables.Fish";
		
		mUriMatcher.addURI(fishProviderString, "MyFish", URI_MYFISH);
		mUriMatcher.addURI(fishProviderString, "MyFish/#", URI_MYFISH_ID);
		
		mUriMatcher.addURI(fishProviderString, "MyFishName", URI_MYFISHNAME);
		mUriMatcher.addURI(fishProviderString, "MyFishName/#", URI_MYFISHNAME_ID);
		
		mUriMatcher.addURI(fishProviderString, "Capital", URI_CAPITAL);
		mUriMatcher.addURI(fishProviderString, "Capital/#", URI_CAPITAL_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordPod", URI_POD);
		mUriMatcher.addURI(fishProviderString, "RecordPod/#", URI_POD_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordVisitor", URI_VISITOR);
		mUriMatcher.addURI(fishProviderString, "RecordVisitor/#", URI_VISITOR_ID);
		
		mUriMatcher.addURI(fishProviderString, "PlayerCash", URI_PLAYERCASH);
		mUriMatcher.addURI(fishProviderString, "PlayerCash/#", URI_PLAYERCASH_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordCash", URI_RECORDCASH);
		mUriMatcher.addURI(fishProviderString, "RecordCash/#", URI_RECORDCASH_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordShell", URI_RECORDSHELL);
        mUriMatcher.addURI(fishProviderString, "RecordShell/#", URI_RECORDSHELL_ID);
        
		mUriMatcher.addURI(fishProviderString, "YutangChat", URI_YUTANGCHAT);
        mUriMatcher.addURI(fishProviderString, "YutangChat/#", URI_YUTANGCHAT_ID);
        
		mUriMatcher.addURI(fishProviderString, "RecordLeftword", URI_LEFTWORD);
        mUriMatcher.addURI(fishProviderString, "RecordLeftword/#", URI_LEFTWORD_ID);
        
		mUriMatcher.addURI(fishProviderString, "RecordPlayerPool", URI_PLAYERPOOL);
        mUriMatcher.addURI(fishProviderString, "RecordPlayerPool/#", URI_PLAYERPOOL_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordFishing", URI_RECORDFISHING);
		mUriMatcher.addURI(fishProviderString, "RecordFishing/#", URI_RECORDFISHING_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordCaptured", URI_RECORDCAPTURED);
		mUriMatcher.addURI(fishProviderString, "RecordCaptured/#", URI_RECORDCAPTURED_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordFishingGame", URI_RECORDFISHINGGAME);
		mUriMatcher.addURI(fishProviderString, "RecordFishingGame/#", URI_RECORDFISHINGGAME_ID);
		
		mUriMatcher.addURI(fishProviderString, "RecordChinese", URI_RECORDCHINESE);
		mUriMatcher.addURI(fishProviderString, "RecordChinese/#", URI_RECORDCHINESE_ID);

		return mUriMatcher;
	}

	/**
	 * Each branch tests both versions exactly, so only these one-step moves do anything. A jump
	 * such as 58 to 60, or any pair not listed, runs no statement here. Branches either create a
	 * table that may be missing, drop and recreate a table (losing its rows), or add one column.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase mDb, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
		
		// IF NOT EXISTS leaves a YutangChat that is already present untouched, along with its
		// columns and rows.
		if (oldVersion == 58 && newVersion == 59) {
            mDb.execSQL("CREATE TABLE IF NOT EXISTS YutangChat (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "messageCode INTEGER UNIQUE," +
                    "senderCode INTEGER," +
                    "session INTEGER," +
                    "_group INTEGER," +
                    "title VARCHAR(512)," +
                    "name VARCHAR(512)," +
                    "content VARCHAR(1024)," +
                    "date DATE," +
                    "type INTEGER," +
                    "isSend INTEGER," +
                    "state INTEGER DEFAULT -9," + 
                    "duration INTEGER DEFAULT 0," +
                    "longitude INTEGER DEFAULT 0," + 
                    "latitude INTEGER DEFAULT 0," +
                    "size INTEGER DEFAULT 0," + 
                    "msgProgress INTEGER DEFAULT 0," + 
                    "description VARCHAR(1024) DEFAULT ''," + 
                    "privateRecvCode INTEGER DEFAULT 0," + 
                    "dealtLen INTEGER DEFAULT 0," + 
                    "isRaw INTEGER DEFAULT 0," + 
                    "isAck INTEGER DEFAULT 0," + //是否是Ack
                    "isRoomFree INTEGER DEFAULT 0," +
                    "ackClass INTEGER DEFAULT 0," +
                    "ackIndex INTEGER DEFAULT 0," +
					"reserve INTEGER DEFAULT 0, " +	// 预留
					"reserve2 VARCHAR(1024) DEFAULT ''"	// 预留2
                            + ");");
        } else if (oldVersion == 59 && newVersion == 60) {
        	// RecordLeftword is created first. YutangChat is then dropped together with all its
        	// rows, so after this step the database holds no YutangChat table.
        	String sqlCreateLeftword = "CREATE TABLE IF NOT EXISTS RecordLeftword (_id INTEGER PRIMARY KEY AUTOINCREMENT,lMsgCode INTEGER, iCtrl INTEGER  ,iCursor INTEGER,lSender INTEGER,iDataTime INTEGER,lAtCode INTEGER,lNestCode INTEGER,strMsg varchar);";
    		mDb.execSQL(sqlCreateLeftword);
    		
    		mDb.execSQL("drop table if exists YutangChat");
		} else if (oldVersion == 64 && newVersion == 65) {
			// RecordPlayerPool and RecordPod are dropped and rebuilt, which discards their rows.
			// RecordFishingGame is only created when absent, so an existing one keeps its columns
			// and data.
			mDb.execSQL("drop table if exists RecordPlayerPool");
			String sqlCreateRecordPlayerPool = "CREATE TABLE IF NOT EXISTS RecordPlayerPool (_id INTEGER PRIMARY KEY AUTOINCREMENT,mDevice blob, mRecord blob  ,mPool blob,mPole blob,iPodDaily INTEGER,iFish INTEGER,iCtrl INTEGER,iUpdateTime INTEGER,iBankTime INTEGER,lPoolCode INTEGER,iRobBombTime INTEGER,iGameStartTime INTEGER,iLeftWordTime INTEGER,iServiceTime INTEGER,iStartTime INTEGER,iMessageTime INTEGER);";
			mDb.execSQL(sqlCreateRecordPlayerPool);
			
			String sqlCreateRecordFishingGame = "CREATE TABLE IF NOT EXISTS RecordFishingGame (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER,iAllWeight INTEGER,iEscapeWeight INTEGER,iMaxWeight INTEGER,iBombNum INTEGER,iFreeWeight INTEGER,iType INTEGER default 0,lMsgCode INTEGER default 0,iEquipmentNum INTEGER,iWoodWeight INTEGER);";
			mDb.execSQL(sqlCreateRecordFishingGame);
			
			mDb.execSQL("drop table if exists RecordPod");
			String sqlCreateRecordPod = "CREATE TABLE IF NOT EXISTS RecordPod (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  ,iCTRL INTEGER,iCursor INTEGER,iWeight INTEGER,iLife INTEGER,iFishTime INTEGER,iPodTime INTEGER,iStatus INTEGER,lRobber INTEGER,iReceive INTEGER default 0,iLevel INTEGER,iRob INTEGER default 0,lLink INTEGER,iNumber INTEGER,iCtrl2 INTEGER,iRepairTime INTEGER,lFactory INTEGER,iCtrl3 INTEGER,strWarning VARCHAR);";
    		mDb.execSQL(sqlCreateRecordPod);
		} else if (oldVersion == 66 && newVersion == 67) {
			// If the column is already present, ALTER TABLE throws. The catch takes any exception,
			// and the upgrade returns with the table as it was.
			try {
				String sql = "ALTER TABLE RecordFishingGame ADD COLUMN iFreeWeight INTERGE";
				mDb.execSQL(sql);
			} catch (Exception e) {
				String error = "Exception:" + e;
			}
		} else if (oldVersion == 67 && newVersion == 68) {
			try {
				// Same pattern as above: rows already in RecordPod get NULL for the new strWarning
				// column, and any failure is caught so the method still returns normally.
				String sql = "ALTER TABLE RecordPod ADD COLUMN strWarning VARCHAR";
				mDb.execSQL(sql);
			} catch (Exception e) {
				String error = "Exception:" + e;
			}
		} else if (oldVersion == 72 && newVersion == 73) {
			try {
				// SQLite fills the new iTotal column of existing MyFishName rows from its DEFAULT
				// clause, so each one reads 0 after the step.
				String sql = "ALTER TABLE MyFishName ADD COLUMN iTotal INTERGE DEFAULT 0";
				mDb.execSQL(sql);
			} catch (Exception e) {
				String error = "Exception:" + e;
			}
		} else if (oldVersion == 76 && newVersion == 77) {
			try {
				// Existing RecordFishingGame rows read NULL for iWoodWeight, since no default is
				// given. A failure, for example when the column is already there, is caught as in
				// the other ALTER branches.
				String sql = "ALTER TABLE RecordFishingGame ADD COLUMN iWoodWeight INTERGE";
				mDb.execSQL(sql);
			} catch (Exception e) {
				String error = "Exception:" + e;
			}
		} else if (oldVersion == 77 && newVersion == 78) {
			// The recreated MyFish table starts empty. Every row held before the upgrade is
			// discarded, not copied across.
			mDb.execSQL("drop table if exists MyFish");
			String sqlCreateMyFish = "CREATE TABLE IF NOT EXISTS MyFish (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  unique,bExt_1 INTEGER,sType_9 INTEGER,bSub_6 INTEGER,iCursor INTEGER,iWeight INTEGER,iCreateTime INTEGER,lProviderCode INTEGER,lHouseCode INTEGER,lPlayerCode INTEGER,lFactoryCode INTEGER,lProductCode INTEGER,iBlong INTEGER,strPlayerName VARCHAR,strProviderName VARCHAR,strProductName VARCHAR,strHouseName VARCHAR,strFishName VARCHAR,sCTRL BLOB,bsDataExt BLOB,lZero INTEGER,lExtend INTEGER);";
			mDb.execSQL(sqlCreateMyFish);
			// reset the stored last time of category 27 after recreating MyFish
			SettingsStore.saveLastTime(context, 27, 0);
		} else if (oldVersion == 79 && newVersion == 80) {
			// RecordPod is rebuilt with the same DDL as createSqlExec, so any rows stored before
			// this step are gone afterwards.
			mDb.execSQL("drop table if exists RecordPod");
			String sqlCreateRecordPod = "CREATE TABLE IF NOT EXISTS RecordPod (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  ,iCTRL INTEGER,iCursor INTEGER,iWeight INTEGER,iLife INTEGER,iFishTime INTEGER,iPodTime INTEGER,iStatus INTEGER,lRobber INTEGER,iReceive INTEGER default 0,iLevel INTEGER,iRob INTEGER default 0,lLink INTEGER,iNumber INTEGER,iCtrl2 INTEGER,iRepairTime INTEGER,lFactory INTEGER,iCtrl3 INTEGER,strWarning VARCHAR);";
    		mDb.execSQL(sqlCreateRecordPod);
		} else if (oldVersion == 85 && newVersion == 86) {
			// This is the third copy of the MyFishName DDL, after createSqlExec and
			// dropTableOnUpgrade. All three must stay identical, or a table's shape would depend
			// on which path built it.
			mDb.execSQL("drop table if exists MyFishName");
			String sqlCreateMyFishName = "CREATE TABLE IF NOT EXISTS MyFishName (_id INTEGER default 0,iType INTEGER,iSub INTEGER DEFAULT 0,strName VARCHAR,iStatus INTEGER DEFAULT 0,strDesc VARCHAR,iTotal INTEGER DEFAULT 0,primary key (iType,iSub));";
			mDb.execSQL(sqlCreateMyFishName);
		}
	}
}
