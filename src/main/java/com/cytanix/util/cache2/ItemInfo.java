/*
 * Plain mutable record for one list item. It holds title and text fields, numeric and binary
 * payloads, layout and paging numbers, an optional DetailInfo, type codes, two timestamps and
 * three untyped object slots. It has no methods, so callers fill and read the public fields
 * directly.
 */
package com.cytanix.util.cache2;

/**
 * 列表项对象
 */
public class ItemInfo {
	
	public long recordKey;
	/** 标题 */
	public String title;
	/** 次标题 */
	public String subtitle;
	/** 备注信息 */
	public String label;
	/** 摘要 */
	public String summary;
	public long[] values;
	public byte[] payload;
	public int version;
	public int rowCount;
	public int colCount;
	public int count;
	public byte flag;
	public int width;
	public int height;
	public int position;
	public int level;
	public int pageSize;
	/** 详细信息 */
	public DetailInfo detail;
	public int kind;
	public int extraType;
	/** 额外标识 */
	public int extraCode;
	public long createTime;
	public long updateTime;
	
	public Object attachment;
	public Object holder;
	public Object tag;
	
}
