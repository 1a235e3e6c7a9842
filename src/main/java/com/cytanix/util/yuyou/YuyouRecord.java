/*
 * A plain mutable data holder with public fields and no behavior.
 */
package com.cytanix.util.yuyou;

public final class YuyouRecord {
	public long code;
	public String title;
	public int type;
	public int status;
	public long time;
	public long amount;
}
