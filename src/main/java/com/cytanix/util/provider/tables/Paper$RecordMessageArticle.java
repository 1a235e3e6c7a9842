package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 文章库存储索引
 */
public final class Paper$RecordMessageArticle implements BaseColumns {
	// 记录代码
	public static final String MESSAGE_CODE = "lMessageCode";
	// 前记录代码
	public static final String PREVCODE = "lPrevCode";
	// 所属公众号代码
	public static final String PAPERCODE = "lPaperCode";
	// 所属应用代码
	public static final String PAPERGIFTCODE = "lPaperGiftCode";
	// 记录序号
	public static final String MESSAGEINX = "iMessageInx";
	// 记录类型
	public static final String MESSAGECAST = "iMessageCast";
	// 记录日期
	public static final String MESSAGEDATE = "iMessageDate";
	// 记录头部
	public static final String MESSAGEHEAD = "iMessageHead";
	// 记录样式
	public static final String PAPERSTYLE = "iPaperStyle";
	// 前记录序号
	public static final String PREVINDEX = "iPrevIndex";
	// 记录保留
	public static final String RESERVED = "iReserved";
	// 公众号类型
	public static final String PAPERTYPE = "iPaperType";
	public static final String PAPERTRANS = "iPaperTrans";
	public static final String COVERMESSAGECODE = "lCoverMessageCode";
	public static final String PAPERINDEX = "iPaperIndex";
	// 公众号的名字
	public static final String PAPERTITLE = "strPaperTitle";
	// 记录的内容
	public static final String PAPERDESC = "strPaperDesc";
	// 创建时间
	public static final String PAPERMSCCREATETIME = "strCreateTime";
	public static final String PAPERCOLECTDATE = "strCollectDate";
	public static final String PAPERURL = "strPaperUrl";

	/**
	 * The table name matches the URI path below.
	 */
	public static final String TABLE_NAME = "RecordMessageArticle";

	public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "RecordMessageArticle";

	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	/**
	 * lPaperGiftCode defaults to 0, so rows inserted without it hold 0 rather than NULL.
	 * lMessageCode has no UNIQUE constraint, so the same record can be stored twice. The create
	 * and collect times are VARCHAR, so they sort as text.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGE_CODE + " INTEGER," + PREVCODE + " INTEGER," + PAPERCODE + " INTEGER," + PAPERGIFTCODE + " INTEGER DEFAULT 0," + MESSAGEINX
			+ " INTEGER," + MESSAGECAST + " INTEGER," + MESSAGEDATE + " INTEGER," + MESSAGEHEAD + " INTEGER," + PAPERSTYLE + " INTEGER," + PREVINDEX
			+ " INTEGER," + RESERVED + " INTEGER," + PAPERTYPE + " INTEGER," + PAPERTRANS + " INTEGER," + COVERMESSAGECODE + " INTEGER,"
			+ PAPERINDEX + " INTEGER," + PAPERTITLE + " VARCHAR," + PAPERDESC + " VARCHAR," + PAPERMSCCREATETIME + " VARCHAR," + PAPERCOLECTDATE
			+ " VARCHAR," + PAPERURL + " VARCHAR);";

	/**
	 * Dropping removes the whole article index.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
