package com.cytanix.util.struct.entry;

/**
 * 按编号索引的好友条目
 */
public final class CodeEntry {

	public long code;

}
