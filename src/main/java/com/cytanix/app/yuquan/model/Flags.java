package com.cytanix.app.yuquan.model;

/**
 * Mutable holder; typeCode and subCode are signed bytes, range -128 to 127.
 */
public final class Flags {
	public int total;
	public byte typeCode, subCode;
}
