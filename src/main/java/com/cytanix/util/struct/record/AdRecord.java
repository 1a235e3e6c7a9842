/*
 * Plain holder filled by ParseRecordAdPaper, which derives dateText from width as a timestamp.
 */
package com.cytanix.util.struct.record;

/**
 * @category 广告记录。
 */
public final class AdRecord {
	public long recordCode;
	public long entityCode; //不用设置，在解析时根据当前调用该函数中对应参数设置即可。
	public String title;
	public String link;
	public int width;
	public int height;
	public String dateText;
	public byte[] image;
	
}
