/*
 * Applies a single-choice rule to the list check boxes: each toggle clears the shared map, records
 * only this row's new state, such as {3: true} or {3: false}, and redraws the list.
 */
package com.cytanix.app.yuxin.game.widget;

import android.widget.CompoundButton;

/**
 * 
 * 列表item选择框的勾选监听事件，只要勾选一个则会把其他的勾掉
 * 
 */

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final int position;
	final CheckedListAdapter adapter;

	CheckChangeListener(CheckedListAdapter adapter, int index) {
		this.adapter = adapter;
		position = index;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 选中当前，则其他选项全部不勾选
		adapter.widgetList.checkedPositions.clear();
		// 根据位置记录勾选情况
		adapter.widgetList.checkedPositions.put(position, isChecked);

		// Rebinding restyles every row from the map.
		adapter.widgetList.invalidateViews();
	}

}
