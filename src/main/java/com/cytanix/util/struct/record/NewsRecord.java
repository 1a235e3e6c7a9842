/*
 * Holder for a news code and an int timestamp, filled by ParseRecordNews.
 */
package com.cytanix.util.struct.record;

/**
 * @category 新闻记录。
 */
public final class NewsRecord {
	public long newsCode;
	public int dateValue;
}
