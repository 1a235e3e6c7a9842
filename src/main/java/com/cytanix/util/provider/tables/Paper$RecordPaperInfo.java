package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 公众号的详细信息
 * 
 */
public final class Paper$RecordPaperInfo implements BaseColumns {
	// 记录代码
	public static final String CODE = "lCode";
	public static final String MENU = "bMenu";
	public static final String BORG = "bOrg";
	public static final String CREATOR = "lCreator";
	public static final String ENTITY = "lEntity";
	public static final String NAME = "strName";
	public static final String SIGN = "strSign";
	public static final String DESC = "strDesc";
	public static final String PRICE = "iPrice";
	public static final String ITEMPRICE = "iItemPrice";
	public static final String FANS = "iFans";
	public static final String FOLLOW = "iFollow";
	public static final String BELONG = "lBelong";
	public static final String COLLECTTIME = "lCollectTime";
	public static final String TOPTIME = "lTopTime";
	public static final String SEARCH = "iSearch";
	public static final String FLAG = "bFlag";
	public static final String RESERVED2 = "bReserved2";
	public static final String SR = "sR";
	public static final String LASTTIME = "iLastTime";

	public static final String TABLE_NAME = "RecordPaperInfo";

	public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "RecordPaperInfo";

	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	/**
	 * lCode has no UNIQUE constraint, so inserting the same code again adds a second row instead
	 * of replacing the first. Callers that want one row per code must update rather than insert.
	 * Only strName, strSign and strDesc are text.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CODE
			+ " INTEGER," + MENU + " INTEGER," + BORG + " INTEGER," + CREATOR + " INTEGER," + ENTITY + " INTEGER," + NAME + " VARCHAR," + SIGN
			+ " VARCHAR," + DESC + " VARCHAR," + PRICE + " INTEGER," + ITEMPRICE + " INTEGER," + FANS + " INTEGER," + FOLLOW + " INTEGER," + BELONG
			+ " INTEGER," + COLLECTTIME + " INTEGER," + TOPTIME + " INTEGER," + SEARCH + " INTEGER," + FLAG + " INTEGER," + RESERVED2 + " INTEGER,"
			+ SR + " INTEGER," + LASTTIME + " INTEGER);";

	/**
	 * Dropping removes all stored detail rows.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
