/*
 * Mutable tally of four public counts, each starting at zero.
 */
package com.cytanix.app.yuquan.model;

public final class Counters {
	public int playerCount = 0;
	public int playCount = 0;
	public int fishCount = 0;
	public int kindCount = 0;
}
