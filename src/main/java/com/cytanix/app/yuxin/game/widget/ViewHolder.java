/*
 * Tag that CheckedListAdapter puts on each row: the wrapped adapter's own tag plus the check
 * widgets and text views found in the row on first bind.
 */
package com.cytanix.app.yuxin.game.widget;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * 
 * 缓存控件
 * 
 */

final class ViewHolder {
	// 被包装适配器设置的tag
	Object tag;

	// item里的选择框
	ArrayList<MyCheckWidget> checkWidgets;
	// item里的文本
	ArrayList<TextView> textViews;

	final CheckedListAdapter adapter;
	
	private ViewHolder(CheckedListAdapter adapter) {
		this.adapter = adapter;
	}

	ViewHolder(CheckedListAdapter adapter, byte unused) {
		this(adapter);
	}
}
