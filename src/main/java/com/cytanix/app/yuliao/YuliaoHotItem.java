/*
 * Plain row record for the hot list, filled from one cursor row by YuliaoHotAdapter.setCursor.
 */
package com.cytanix.app.yuliao;

final class YuliaoHotItem {

	final YuliaoHotAdapter adapter;
	
	YuliaoHotItem(YuliaoHotAdapter adapter) {
		this.adapter = adapter;
	}

	public long code;
	public String name;
	public String factoryCode;
	
	public int backgroundRes;
}
