/*
 * Plain serializable holder of nine public numeric fields with no methods; callers read and write
 * them directly.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * 紧凑记录数据
 */
public final class CompactRecord implements Serializable {
	public int key;
	public short tag;
	public short code;
	public int size;
	public int offset;
	public byte level;
	public byte kindByte;
	public short flagsShort;
	public int extra;
}
