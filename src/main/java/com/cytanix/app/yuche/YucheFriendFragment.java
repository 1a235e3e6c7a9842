/*
 * A friend search fragment whose keyword query is built from the current user's code. Tapping an
 * item returns the chosen position to YucheFriendActivity.
 */
package com.cytanix.app.yuche;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class YucheFriendFragment extends SearchFriendFragment {

	final YucheFriendActivity friendActivity;
	
	/**
	 * Leaves friendActivity null, so onItemClick relies on the other constructor having been used.
	 */
	public YucheFriendFragment() {
		this.friendActivity = null;
	}

	YucheFriendFragment(YucheFriendActivity friendActivity) {
		this.friendActivity = friendActivity;
	}
	
	@Override
	protected String getKeyword() {
		// The query uses the current user's code, read through the base class's activity field
		// rather than friendActivity.
		return StringHelper.buildActionQuery(activity.application.getMyCode());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The position is sent one higher, so the first row reports 1, with result code 101.
		data.putExtra("position", position+1);
		friendActivity.setResult(101, data);
		friendActivity.finish();
	}

}
