/*
 * One recommended group: its code, name, info text, and whether hasRead marked it as joined.
 */
package com.cytanix.app.yuqun.list;

final class RecommendItem {

	long groupCode;
	String name;
	String info;
	boolean joined;
	
	final RecommendAdapter owner;
	
	RecommendItem(RecommendAdapter adapter) {
		this.owner = adapter;
	}
	
}
