/*
 * Mutable holder for a typed, flagged byte payload with extra data.
 */
package com.cytanix.app.facework.model;

/** 鱼载荷 */
public final class FishPayload {
	
	public byte type;
	public byte flag;
	public int length;
	public byte[] payload;
	public byte[] extraData;

}
