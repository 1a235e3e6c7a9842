package com.cytanix.util.struct.protocol;

import java.io.Serializable;

/** 页面信息结构体 */
public final class PageInfo implements Serializable {

	public int flags;
	public long offset;
	public String url;
	public String summary;
	public long timestamp;
	public String title;
	/**
	 * Encoded as field 30. Decoding saves these bytes to a file instead of filling this field.
	 */
	public byte[] payload;
	public int pageIndex;

}
