/*
 * Runs when the delete popup reports a choice. The clicked delete button's Integer tag becomes
 * selectedIndex, and operation (4, 3) starts.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.SelectCallback;

final class DeleteChoiceCallback implements SelectCallback {
	final View v;
	final DeleteClickListener listener;
	DeleteChoiceCallback(DeleteClickListener listener, View v) {
		this.listener = listener;
		this.v = v;
	}
	@Override
	public void onSelect(int position) {
		Object tag = v.getTag();
		// A missing or non-Integer tag drops the choice without any action.
		if (tag != null && tag instanceof Integer) {
			listener.adapter.word.selectedIndex = (Integer) tag;
			listener.adapter.word.startNetaOperation(4, 3);
		}
	}
}
