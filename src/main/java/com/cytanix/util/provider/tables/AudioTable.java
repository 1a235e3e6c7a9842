/*
 * Declares the authority, content URI, column names, and drop and create SQL for one SQLite table
 * of audio entries, with _ID inherited from BaseColumns as the autoincrement key.
 */
package com.cytanix.util.provider.tables;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class AudioTable {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.AudioTable";

	public static final String URI_FORMAT = ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/";

	public static final class AudioTables implements BaseColumns {
		
		// The table name.
		public static final String TABLE_NAME = "AudioTables";
		
		// The Uri.
		public static final Uri CONTENT_URI = Uri.parse(AudioTable.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = AudioTable.URI_FORMAT + TABLE_NAME;

		public static final String AUDIO_PIC = "audio_pic";
		
		public static final String AUDIO_NAME = "audio_name";

		public static final String AUDIO_AUTHOR = "audio_author";
		
		public static final String AUDIO_ADDRESS = "audio_address";
		
		public static final String AUDIO_TIME = "audio_time";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		/**
		 * Every data column defaults to an empty string, so a row inserted with only some values
		 * gets '' rather than NULL in the rest. SQLite does not enforce the 64 in VARCHAR(64).
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("

				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"

				+ AUDIO_PIC + " VARCHAR(64) DEFAULT '',"
				
				+ AUDIO_NAME + " VARCHAR(64) DEFAULT '',"
				
				+ AUDIO_AUTHOR + " VARCHAR(64) DEFAULT '',"
				
				+ AUDIO_ADDRESS + " VARCHAR(64) DEFAULT '',"
				
				+ AUDIO_TIME + " VARCHAR(64) DEFAULT ''" 
				
				+ "); ";

	}

}
