package com.cytanix.app.yuquan.model;

/**
 * Mutable holder of a type-135 record (tags 12, 313, 300) and the fish type shown with it.
 */
public final class Flags {
	public long primary, secondary;
	public int amount;
	public int fishType;
}
