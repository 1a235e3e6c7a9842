/*
 * Row values for MengyuAdapter: a sort index with title and subtitle text.
 */
package com.cytanix.app.yuliao;

final class YuliaoRowData {
	
	final MengyuAdapter owner;

	YuliaoRowData(MengyuAdapter adapter) {
		owner = adapter;
	}
	
	public int sortIndex;
	public String title;
	public String subtitle;
	
}
