/*
 * Copies the row's select box state into that row's checked item value and redraws the list, so
 * the choice is kept in the data and not in a recycled view.
 */
package com.cytanix.util.chat.report;

import android.view.View;

import com.cytanix.util.chat.ChatItemHolder;

/**
 * 列表条目选中事件
 */
final class CheckClickListener implements View.OnClickListener {
	
	final ChatReportListAdapter adapter;
	final int position;
	final ChatItemHolder holder;
	
	CheckClickListener(ChatReportListAdapter adapter, int position, ChatItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.setItemValue(position, "checked", holder.selectBox.isChecked());
		adapter.notifyDataSetChanged();
	}
}
