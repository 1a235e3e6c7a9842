/*
 * Enters edit mode: the grid shows only the members, each bound with a remove badge, padded with
 * blank type-3 cells and without add or remove cells.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class EditModeClickListener implements View.OnClickListener {
	
	final YuqunMemberAdapter adapter;

	EditModeClickListener(YuqunMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.editMode = true;
		adapter.displayList.clear();
		adapter.displayList.addAll(adapter.members);
		// Pads to full rows, and a zero remainder still adds columnCount blanks. For example, 5
		// members with 4 columns give 3 blanks (8 cells), and 4 members give 4 blanks (8 cells).
		int remainder = adapter.displayList.size() % adapter.columnCount;
		int left = remainder == 0 ? adapter.columnCount : adapter.columnCount - remainder; // 计算应进行补充空项补充的个数
		MemberItem item;
		for (int n = 0; n < left; n++) {
			item = new MemberItem(adapter);
			item.type = 3;
			adapter.displayList.add(item);
		}
		adapter.notifyDataSetChanged();
	}
	
}
