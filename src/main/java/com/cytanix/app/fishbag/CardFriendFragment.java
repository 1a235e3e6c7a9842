/*
 * Shows the inherited search list, keyed by a query built from the signed-in user's code. Tapping
 * a row passes that row's productCode and productName to the host's give-card dialog.
 */
package com.cytanix.app.fishbag;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.FriendItem2;
import com.cytanix.util.yuyou.select.SearchFriendFragment;

public final class CardFriendFragment extends SearchFriendFragment {
	
	public CardFriendFragment() {
		super();
	}

	@Override
	protected final String getKeyword() {
		return StringHelper.buildActionQuery(activity.application.getUserCode());
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The cast assumes the host is a CardFriendActivity; any other host throws
		// ClassCastException.
		FriendItem2 friend = getItemAt(position);
		((CardFriendActivity) activity).showGiveCardDialog(friend.productCode, friend.productName);
	}
	
}
