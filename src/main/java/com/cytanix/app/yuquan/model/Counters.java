package com.cytanix.app.yuquan.model;

/**
 * Every new instance starts with all four counters at zero.
 */
public final class Counters {
	public int first = 0;
	public int second = 0;
	public int third = 0;
	public int fourth = 0;
}
