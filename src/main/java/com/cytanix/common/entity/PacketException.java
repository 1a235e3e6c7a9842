/*
 * Checked exception that PacketBuffer throws when a read runs past its input.
 */
package com.cytanix.common.entity;

public final class PacketException extends Exception {
	
	protected int code = -1;
	
	public PacketException(String reason, int extra) {
		super(reason);
	}


}
