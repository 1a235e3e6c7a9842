package com.cytanix.app.yuquan.model;

/**
 * Plain holder of a type-6 record (a fish kid): its name, the full mark (total, tag 12), how
 * far it has got (flag, tag 313) and that share as a percent string (tag 59).
 */
public final class Note {
	public String giftName;
	public int total, flag;
	public String percent;
}
