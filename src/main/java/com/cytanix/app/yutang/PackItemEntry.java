/*
 * One pack row: a type code from 1 to 8 as PackItemAdapter uses them, and a count that makeSummary
 * only fills when it is above 0.
 */
package com.cytanix.app.yutang;

public final class PackItemEntry {

	final PackItemAdapter owner;

	public int type;
	public int count;

	public PackItemEntry(PackItemAdapter owner, int type, int count) {
		this.owner = owner;
		this.type = type;
		this.count = count;
	}
	
}
