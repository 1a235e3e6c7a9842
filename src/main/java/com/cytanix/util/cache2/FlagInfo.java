/*
 * Serializable value holder for flag settings: an enabled switch, a limit and a count, a start and
 * an end time, a mode byte, an offset and two strings.
 */
package com.cytanix.util.cache2;

import java.io.Serializable;

public final class FlagInfo implements Serializable {
	
	private static final long serialVersionUID = -2469285608744262798L;
	
	public boolean enabled;
	public int limit;
	public int count;
	public long startTime;
	public long endTime;
	public byte mode;
	public int offset;
	public String content;
	public String date;
	
}
