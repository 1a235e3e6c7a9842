/*
 * Plain holder for a status code, type and flag bytes, title and content.
 */
package com.cytanix.util.struct.model;

public final class StatusRecord {
	
	public int code;
	public byte type;
	public byte flag;
	public String title;
	public String content;
	
}
