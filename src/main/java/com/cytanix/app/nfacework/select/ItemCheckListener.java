/*
 * Click handler for one contact row. It flips the row's entry in the adapter's shared
 * checkedStates and updates that row's icon directly, without notifyDataSetChanged.
 */
package com.cytanix.app.nfacework.select;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.data.WorkbookEntry;

final class ItemCheckListener implements View.OnClickListener {

	final ContactSelectAdapter adapter;
	final WorkbookEntry record;
	final StatisticsViewHolder viewHolder;

	ItemCheckListener(ContactSelectAdapter adapter, WorkbookEntry record, StatisticsViewHolder viewHolder) {
		this.adapter = adapter;
		this.record = record;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View view) {
		Boolean group = adapter.checkedStates.get(record.groupId);
		// A missing or false entry counts as unchecked, so the first tap on a row always stores
		// true.
		boolean checked = group != null && group ? adapter.checkedStates.get(record.groupId) : false;
		adapter.checkedStates.put(record.groupId, !checked);
		Boolean check = adapter.checkedStates.get(record.groupId);
		if (check != null && check) {
			if (adapter.checkedStates != null) {
				// Select-all is reported as true only when every loaded row is checked: with 3
				// rows and 2 checked, this tap makes 3 of 3. A check that leaves other rows
				// unchecked reports nothing.
				long[] sIds = adapter.getSelectedIds();
				if (sIds.length == adapter.items.size()) {
					adapter.listener.onSelectAllChanged(true);
				}
			}
			viewHolder.checkView.setImageResource(R.drawable.wc_cb_on);
		} else {
			// Every uncheck reports select-all as false, even if it was already false.
			adapter.listener.onSelectAllChanged(false);
			viewHolder.checkView.setImageResource(R.drawable.btn_check_off);
		}
	}
}
