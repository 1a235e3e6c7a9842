/*
 * One selectable user row: an id, a display name and a source info line.
 */
package com.cytanix.app.yuyou.list;

class SelectItem {

	long userId;
	String name;
	String info;
	
	final SelectRecommendAdapter adapter;
	
	SelectItem(SelectRecommendAdapter adapter) {
		this.adapter = adapter;
	}
	
}
