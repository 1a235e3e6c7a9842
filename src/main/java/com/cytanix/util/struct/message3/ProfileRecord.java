/*
 * Plain mutable holder for profile data: identifiers, texts, times, a state and a raw byte buffer
 * with its length.
 */
package com.cytanix.util.struct.message3;

public final class ProfileRecord {
	
	public long id;
	public long userCode;
	public String title;
	public int count;
	public String content;
	
	public String remark;
	
	public int startTime;
	public int endTime;
	public short state;
	public long time;
	public byte[] data;
	public int length;
	
}
