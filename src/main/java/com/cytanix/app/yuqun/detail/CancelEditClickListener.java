/*
 * Leaves edit mode on a tap by restoring displayList from editList, the normal layout with the add
 * and remove cells that rebuildGrid built.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class CancelEditClickListener implements View.OnClickListener {
	
	final YuqunMemberAdapter adapter;
	
	CancelEditClickListener(YuqunMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// Outside edit mode nothing happens, so blank filler cells in the normal grid ignore taps.
		if (adapter.editMode) {
			adapter.editMode = false;
			adapter.displayList.clear();
			adapter.displayList.addAll(adapter.editList);
			adapter.notifyDataSetChanged();
		}
	}

}
