/*
 * One grid cell, either a player with code, name and icon flag, or a button or blank tile.
 */
package com.cytanix.app.nfacework.detail;

final class FocusItem {
	
	final FocusGridAdapter adapter;
	
	FocusItem(FocusGridAdapter adapter) {
		this.adapter = adapter;
	}

	long focusCode;
	String name;
	boolean loadable;
	int viewType;	// 0 - 有icon的；1 - 添加关注按钮；2 - 删除关注按钮；3 - 空白
}
