/*
 * Serializable announcement data; PageWriter encodes its creator, title, name, content and payload
 * as numbered tagged fields.
 */
package com.cytanix.util.struct.protocol;

import java.io.Serializable;

/** 页面信息结构体（社群公告） */
public final class PageInfo implements Serializable {

	/** 公告编号 */
	public int code;
	/** 所属社群 */
	public long clubCode;
	/** 发布者 */
	public long createCode;
	public int flag;
	public String title;
	public String content;
	public String name;
	public byte[] payload;
	public String imagePath;
	public int state;

}
