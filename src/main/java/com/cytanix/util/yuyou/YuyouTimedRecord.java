/*
 * A plain mutable holder that ties a code to a type and a time.
 */
package com.cytanix.util.yuyou;

public final class YuyouTimedRecord {
	public long code;
	public int type;
	public long time;
}
