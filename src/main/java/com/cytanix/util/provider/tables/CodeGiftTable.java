package com.cytanix.util.provider.tables;

public class CodeGiftTable {
	/**
	 * CodeGiftInfo spells this authority out literally; keep both in step.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.CodeGiftTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
