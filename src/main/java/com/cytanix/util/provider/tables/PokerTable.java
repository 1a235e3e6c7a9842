/*
 * Names two SQLite tables that share AUTHORITY: PokerHistory, and RecordPoker, whose constants sit
 * in the PokerInfo class. Each inner class gives its table's CREATE_TABLE and DROP_TABLE
 * statements, its content URI and the column names those statements use. Both schemas repeat the
 * stems lPlayerCode, iCreateTime, iUpdateTime, iSum, iFish, iUnion and iPoint with suffixes 1 to
 * 4, so the values for slot N of a row are spread across the columns ending in N. Neither table
 * declares DEFAULT values, so any column an insert leaves out is NULL.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class PokerTable {

	/**
	 * One authority serves both tables. The path after URI_FORMAT selects the table, as the two
	 * CONTENT_URI values show.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.PokerTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class PokerHistory implements BaseColumns {
	    public static final String CARDARRAY = "cardArray";
	    /**
	     * This literal equals URI_FORMAT + TABLE_NAME but is not derived from them, so renaming
	     * either must be mirrored here and in CONTENT_URI_STRING.
	     */
	    public static final Uri CONTENT_URI = Uri.parse("content://com.cytanix.util.provider.tables.PokerTable/PokerHistory");
	    public static final String CONTENT_URI_STRING = "content://com.cytanix.util.provider.tables.PokerTable/PokerHistory";
	    /**
	     * Unlike RecordPoker, lCode here has no UNIQUE constraint, so several rows may share an
	     * lCode and a lookup by lCode can return more than one row. IF NOT EXISTS leaves an
	     * existing table's columns as they were, so a schema edit here reaches only new databases
	     * or ones rebuilt through DROP_TABLE.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS PokerHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER, lEntityCode INTEGER, nOk INTEGER, nTool INTEGER, iResultTime INTEGER, iOpenTime INTEGER, cardArray BLOB, myCardArray BLOB, lPlayerCode1 INTEGER, lPlayerCode2 INTEGER, lPlayerCode3 INTEGER, lPlayerCode4 INTEGER, iCreateTime1 INTEGER, iCreateTime2 INTEGER, iCreateTime3 INTEGER, iCreateTime4 INTEGER, iUpdateTime1 INTEGER, iUpdateTime2 INTEGER, iUpdateTime3 INTEGER, iUpdateTime4 INTEGER, iSum1 INTEGER, iSum2 INTEGER, iSum3 INTEGER, iSum4 INTEGER, iFish1 INTEGER, iFish2 INTEGER, iFish3 INTEGER, iFish4 INTEGER, iUnion1 INTEGER, iUnion2 INTEGER, iUnion3 INTEGER, iUnion4 INTEGER, iPoint1 INTEGER, iPoint2 INTEGER, iPoint3 INTEGER, iPoint4 INTEGER  ) ;";
	    public static final String DROP_TABLE = "drop table if exists PokerHistory";
	    public static final String ICREATETIME1 = "iCreateTime1";
	    public static final String ICREATETIME2 = "iCreateTime2";
	    public static final String ICREATETIME3 = "iCreateTime3";
	    public static final String ICREATETIME4 = "iCreateTime4";
	    /**
	     * The constant is named IENTITYCODE but holds the column text lEntityCode, which is what
	     * CREATE_TABLE uses; PokerInfo has the same pairing.
	     */
	    public static final String IENTITYCODE = "lEntityCode";
	    public static final String IFISH1 = "iFish1";
	    public static final String IFISH2 = "iFish2";
	    public static final String IFISH3 = "iFish3";
	    public static final String IFISH4 = "iFish4";
	    public static final String IOPENTIME = "iOpenTime";
	    public static final String IPOINT1 = "iPoint1";
	    public static final String IPOINT2 = "iPoint2";
	    public static final String IPOINT3 = "iPoint3";
	    public static final String IPOINT4 = "iPoint4";
	    public static final String IRESULTTIME = "iResultTime";
	    public static final String ISUM1 = "iSum1";
	    public static final String ISUM2 = "iSum2";
	    public static final String ISUM3 = "iSum3";
	    public static final String ISUM4 = "iSum4";
	    public static final String IUNION1 = "iUnion1";
	    public static final String IUNION2 = "iUnion2";
	    public static final String IUNION3 = "iUnion3";
	    public static final String IUNION4 = "iUnion4";
	    public static final String IUPDATETIME1 = "iUpdateTime1";
	    public static final String IUPDATETIME2 = "iUpdateTime2";
	    public static final String IUPDATETIME3 = "iUpdateTime3";
	    public static final String IUPDATETIME4 = "iUpdateTime4";
	    public static final String LCODE = "lCode";
	    public static final String LPLAYERCODE1 = "lPlayerCode1";
	    public static final String LPLAYERCODE2 = "lPlayerCode2";
	    public static final String LPLAYERCODE3 = "lPlayerCode3";
	    public static final String LPLAYERCODE4 = "lPlayerCode4";
	    /**
	     * myCardArray exists only in PokerHistory, while RecordPoker stores rFuArray, so apart
	     * from cardArray the two tables' BLOB columns differ.
	     */
	    public static final String MYCARDARRAY = "myCardArray";
	    public static final String NOK = "nOk";
	    public static final String NTOOL = "nTool";
	    public static final String PLAYER1 = "player1";
	    public static final String PLAYER2 = "player2";
	    public static final String PLAYER3 = "player3";
	    public static final String PLAYER4 = "player4";
	    public static final String TABLE_NAME = "PokerHistory";
	}

	/**
	 * The table behind this class is RecordPoker, not PokerInfo. SQL, the URI path and DROP_TABLE
	 * all use TABLE_NAME's value, so the class name must not be used as a table or path name.
	 */
	public static final class PokerInfo implements BaseColumns {
	    public static final String BARRIB = "bArrib";
	    public static final String BOK = "bOk";
	    public static final String CARDARRAY = "cardArray";
	    public static final Uri CONTENT_URI = Uri.parse("content://com.cytanix.util.provider.tables.PokerTable/RecordPoker");
	    public static final String CONTENT_URI_STRING = "content://com.cytanix.util.provider.tables.PokerTable/RecordPoker";
	    /**
	     * lCode is UNIQUE, so inserting a second row with an existing lCode fails under SQLite's
	     * default conflict handling unless the insert asks to replace or ignore. Besides the
	     * suffixed columns it shares with PokerHistory, this table adds unsuffixed iCreateTime and
	     * iUpdateTime, which are separate columns from iCreateTime1 to iCreateTime4.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS RecordPoker (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER UNIQUE, bArrib INTEGER, bOk INTEGER, sInterval INTEGER, iCursor INTEGER, lEntityCode INTEGER, lProductCode INTEGER, iFishTotal INTEGER, iFishSize INTEGER, iCreateTime INTEGER, iUpdateTime INTEGER, iOpenTime INTEGER, cardArray BLOB, rFuArray BLOB, lPlayerCode1 INTEGER, lPlayerCode2 INTEGER, lPlayerCode3 INTEGER, lPlayerCode4 INTEGER, iCreateTime1 INTEGER, iCreateTime2 INTEGER, iCreateTime3 INTEGER, iCreateTime4 INTEGER, iUpdateTime1 INTEGER, iUpdateTime2 INTEGER, iUpdateTime3 INTEGER, iUpdateTime4 INTEGER, iSum1 INTEGER, iSum2 INTEGER, iSum3 INTEGER, iSum4 INTEGER, iFish1 INTEGER, iFish2 INTEGER, iFish3 INTEGER, iFish4 INTEGER, iUnion1 INTEGER, iUnion2 INTEGER, iUnion3 INTEGER, iUnion4 INTEGER, iPoint1 INTEGER, iPoint2 INTEGER, iPoint3 INTEGER, iPoint4 INTEGER   ) ;";
	    public static final String DROP_TABLE = "drop table if exists RecordPoker";
	    /**
	     * ICREATETIME and ICREATETIME1 name different columns. Dropping the digit reads or writes
	     * iCreateTime instead of iCreateTime1, and the same holds for IUPDATETIME.
	     */
	    public static final String ICREATETIME = "iCreateTime";
	    public static final String ICREATETIME1 = "iCreateTime1";
	    public static final String ICREATETIME2 = "iCreateTime2";
	    public static final String ICREATETIME3 = "iCreateTime3";
	    public static final String ICREATETIME4 = "iCreateTime4";
	    public static final String ICURSOR = "iCursor";
	    public static final String IENTITYCODE = "lEntityCode";
	    public static final String IFISH1 = "iFish1";
	    public static final String IFISH2 = "iFish2";
	    public static final String IFISH3 = "iFish3";
	    public static final String IFISH4 = "iFish4";
	    public static final String IFISHSIZE = "iFishSize";
	    public static final String IFISHTOTAL = "iFishTotal";
	    public static final String IOPENTIME = "iOpenTime";
	    public static final String IPOINT1 = "iPoint1";
	    public static final String IPOINT2 = "iPoint2";
	    public static final String IPOINT3 = "iPoint3";
	    public static final String IPOINT4 = "iPoint4";
	    /**
	     * Like IENTITYCODE, this constant holds l-prefixed column text, here lProductCode.
	     */
	    public static final String IPRODUCTCODE = "lProductCode";
	    public static final String ISUM1 = "iSum1";
	    public static final String ISUM2 = "iSum2";
	    public static final String ISUM3 = "iSum3";
	    public static final String ISUM4 = "iSum4";
	    public static final String IUNION1 = "iUnion1";
	    public static final String IUNION2 = "iUnion2";
	    public static final String IUNION3 = "iUnion3";
	    public static final String IUNION4 = "iUnion4";
	    public static final String IUPDATETIME = "iUpdateTime";
	    public static final String IUPDATETIME1 = "iUpdateTime1";
	    public static final String IUPDATETIME2 = "iUpdateTime2";
	    public static final String IUPDATETIME3 = "iUpdateTime3";
	    public static final String IUPDATETIME4 = "iUpdateTime4";
	    public static final String LCODE = "lCode";
	    public static final String LPLAYERCODE1 = "lPlayerCode1";
	    public static final String LPLAYERCODE2 = "lPlayerCode2";
	    public static final String LPLAYERCODE3 = "lPlayerCode3";
	    public static final String LPLAYERCODE4 = "lPlayerCode4";
	    public static final String RFUARRAY = "rFuArray";
	    public static final String SINTERVAL = "sInterval";
	    public static final String TABLE_NAME = "RecordPoker";
	}
}
