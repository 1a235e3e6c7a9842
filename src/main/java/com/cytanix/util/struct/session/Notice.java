/*
 * Mutable notice with an id, a time, a kind and string content.
 */
package com.cytanix.util.struct.session;

public final class Notice {

	public long noticeId;
	public long time;
	public int kind;
	public String content;
}
