package com.cytanix.app.yuquan.model;

/**
 * Plain holder of a note: gift name, totals and percent of a type-6 record, and a fish kid's
 * name, luck index, progress and feed count.
 */
public final class Note {
	public String giftName;
	public int total, flag;
	public String percent;
	public String fishName;
	public String luckIndex;
	public int maxProgress, progress;
	public int current, limit;
}
