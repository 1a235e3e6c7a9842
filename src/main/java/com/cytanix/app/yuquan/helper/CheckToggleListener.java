/*
 * Click handler for a row's check icon in FriendSelectAdapter that flips that row between ticked
 * and unticked. It updates the icon, the adapter's selectedIds and its per-position checkedStates
 * together.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

import com.cytanix.app.R;

final class CheckToggleListener implements View.OnClickListener{
	
	final FriendSelectAdapter adapter;
	final int position;
	final FriendViewHolder holder;
	final Long friendId;
	
	CheckToggleListener(FriendSelectAdapter adapter, int position, FriendViewHolder holder, Long friendId) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.friendId = friendId;
	}
	
	@Override
	public void onClick(View v) {
		// checkedStates must already hold an entry for this position; getView puts false there on
		// the row's first bind, so the lookup unboxes a set value.
		if (!adapter.checkedStates.get(position)) {
			holder.checkImage.setImageResource(R.drawable.wc_cb_on);
			// The id list and the state map change in step, so getSelectedIds returns exactly the
			// ticked rows, in the order they were ticked.
			adapter.selectedIds.add(friendId);
			adapter.checkedStates.put(position, true);
		} else {
			holder.checkImage.setImageResource(R.drawable.btn_check_off);
			adapter.selectedIds.remove(friendId);
			adapter.checkedStates.put(position, false);
		}
	}

}
