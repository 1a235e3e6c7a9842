/*
 * A plain mutable holder that pairs a long code with an int count.
 */
package com.cytanix.util.yuyou;

public final class YuyouCountRecord {
	public long code;
	public int count;
}
