/*
 * Toggles the checked state of a friend row and keeps the activity's invite bar count in step.
 */
package com.cytanix.app.yumiao;

import android.view.View;

import java.util.Collection;

@SuppressWarnings("synthetic-access")
final class CheckClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;

	CheckClickListener(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object object = v.getTag();
		// The tag is the entry name set in FriendListAdapter.getItemView; the instanceof test also
		// rules out null.
		if (object != null && object instanceof String) {
			String selection = (String) object;
			if (adapter.isChecked(selection)) {
				adapter.checkedMap.put(selection, false);
			} else {
				adapter.checkedMap.put(selection, true);
			}
			// Entries switched off stay in the map as false, so the count is of true values, not
			// map size; for example {a=true, b=false} gives 1.
			int checkedCount = 0;
			Collection<Boolean> values = adapter.checkedMap.values();
			for (Boolean value : values) {
				if (value != null && value) {
					checkedCount++;
				}
			}
			adapter.activity.updateInviteBar(checkedCount);
			// Redraws rows so checkboxes on recycled views match the map.
			adapter.notifyDataSetChanged();
		}
	}
}
