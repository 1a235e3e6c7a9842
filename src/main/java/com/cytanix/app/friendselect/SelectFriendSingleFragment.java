package com.cytanix.app.friendselect;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.FriendItem;
import com.cytanix.util.yuyou.select.FriendLoader;

/**
 * Single choice among the friends stored in the Friends provider, the user first when the model
 * asks for it; a tap hands the friend to the host.
 */
public class SelectFriendSingleFragment extends SelectListFragment {

	private final SelectEvent event;
	private final boolean includeSelf;

	public SelectFriendSingleFragment(SelectEvent event, boolean includeSelf) {
		this.event = event;
		this.includeSelf = includeSelf;
	}

	@Override
	void load(AppCore app) {
		long self = app.getAccountCode();
		if (includeSelf) {
			addItem(self, FriendDataHelper.getPlayerDisplayName(app, self));
		}
		for (FriendItem friend : new FriendLoader(app, null, StringHelper.buildActionQuery(self)).loadFriends()) {
			addItem(friend.productCode, friend.productName);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		event.chooseSingleClicked(items.get(position - headerCount));
	}
}
