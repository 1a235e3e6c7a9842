package com.cytanix.app.yuche;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class YucheFriendFragment extends SearchFriendFragment {

	final YucheFriendActivity activity20;
	
	public YucheFriendFragment() {
		this.activity20 = null;
	}

	YucheFriendFragment(YucheFriendActivity activity20) {
		this.activity20 = activity20;
	}
	
	@Override
	protected String getKeyword() {
		// The query uses the current user's code, read through the base class's activity field
		// rather than activity20.
		return StringHelper.buildActionQuery(activity.application.getMyCode());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The position is sent one-based, and 101 matches the request code YucheActivity uses.
		data.putExtra("position", position+1);
		activity20.setResult(101, data);
		activity20.finish();
	}

}
