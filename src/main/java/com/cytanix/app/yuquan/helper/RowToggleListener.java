/*
 * Click handler for a friend row's body that toggles the row exactly as CheckToggleListener does
 * for the icon. It keeps the icon, selectedIds and checkedStates in step.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

import com.cytanix.app.R;

final class RowToggleListener implements View.OnClickListener{
	
	final FriendSelectAdapter adapter;
	final int position;
	final FriendViewHolder holder;
	final Long friendId;
	
	RowToggleListener(FriendSelectAdapter adapter, int position, FriendViewHolder holder, Long friendId) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.friendId = friendId;
	}
	
	@Override
	public void onClick(View v) {
		// Relies on getView having stored an entry for this position before the row could be
		// clicked.
		if (!adapter.checkedStates.get(position)) {
			holder.checkImage.setImageResource(R.drawable.wc_cb_on);
			adapter.selectedIds.add(friendId);
			adapter.checkedStates.put(position, true);
		} else {
			holder.checkImage.setImageResource(R.drawable.btn_check_off);
			adapter.selectedIds.remove(friendId);
			adapter.checkedStates.put(position, false);
		}
	}

}
