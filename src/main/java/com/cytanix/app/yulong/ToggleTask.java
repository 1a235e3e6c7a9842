/*
 * Fetches one player through PlayerSync and, on success, refreshes the fragment's list.
 */
package com.cytanix.app.yulong;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ToggleTask implements NetCallback {
	
	final YulongShouZhangFragment fragment;
	final long id;

	ToggleTask(YulongShouZhangFragment fragment, long id) {
		this.fragment = fragment;
		this.id = id;
	}
	
	@Override
	public Object request() {
		return new PlayerSync(fragment.activity.application).fetchPlayer(id);
	}

	@Override
	public void onResult(int what, Object data) {
		// The id is marked false in seenIds whatever the result; the list refreshes only when what
		// and the returned code are both 0.
		fragment.seenIds.put(id, false);
		if (what == 0 && (Integer) data == 0) {
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
