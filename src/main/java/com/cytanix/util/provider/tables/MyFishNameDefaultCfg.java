/*
 * Names the MyFishName table's content URI, under its own authority, and six column names on top
 * of _id from BaseColumns. Unlike the other table classes in this package, it defines no create or
 * drop SQL.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class MyFishNameDefaultCfg {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.MyFishNameDefaultCfg";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * 默认配置信息表
	 */
	public static final class MyFishNameCfg implements BaseColumns {
		/**
		 * Differs from the nested class name; it matches the path segment that CONTENT_URI_STRING
		 * appends.
		 */
		public static final String TABLE_NAME = "MyFishName";

		public static final String CONTENT_URI_STRING = MyFishNameDefaultCfg.URI_FORMAT + "MyFishName";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TYPE = "iType";

		public static final String NAME = "strName";

		public static final String STATUS = "iStatus";

		public static final String DESC = "strDesc";

		public static final String SUB = "iSub";

		public static final String TOTAL = "iTotal";

	}
}
