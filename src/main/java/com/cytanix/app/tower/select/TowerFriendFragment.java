/*
 * Friend list built on SearchFriendFragment for picking an invite target. A tapped row's id
 * becomes the friend code carried by a FriendInviteClickListener, which is set on a new dialog.
 */
package com.cytanix.app.tower.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.tower.dialog.TowerCrushDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class TowerFriendFragment extends SearchFriendFragment {

	final TowerSelectFriendActivity activity;
	TowerFriendFragment(TowerSelectFriendActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected final String getKeyword() {
		// The filter is built from the current user's code, reached through activity.
		return StringHelper.buildActionQuery(this.activity.application.getUserCode());
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id read here is the friend code handed to FriendInviteClickListener, so the
		// dialog sends to exactly the tapped friend.
		long code = this.getItemIdAt(position);
		final TowerCrushDialog myDialog = new TowerCrushDialog(this.activity);
		myDialog.setSureClickListener(new FriendInviteClickListener(this, myDialog, code));
	}
	
}
