package com.cytanix.util.provider.tables;

public class Paper {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Paper";

	/**
	 * The PaperChat, RecordMessageArticle, RecordPaperInfo and YubaoMessage URIs all extend this
	 * prefix.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
