package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * 道具记录
 */
public final class ItemRecord implements Serializable {
	/**
	 * These fields are public and unchecked, so range limits depend on whoever fills them.
	 */
	public long stamp;         // 时间戳
	public int count;          // 数量
	public int limit;          // 限制
	public int rate;           // 概率
	public int span;           // 间隔
}
