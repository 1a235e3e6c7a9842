package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**渔场池塘属性表*/
public final class Fish$PlayerPool implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordPlayerPool";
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
	 * mDevice, mRecord, mPool and mPole are blob columns that hold byte arrays as given. Every
	 * other column is INTEGER with no default, so a time that is never written reads back as NULL,
	 * not 0. lPoolCode has no unique constraint.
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
	
	/**
	 * Drops the pool rows, blobs included.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
