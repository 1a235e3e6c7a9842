package com.cytanix.app.tower.peerfriend;

import android.view.View;

import com.cytanix.util.yuyou.YuyouMgr;

/**
 * Opens the detail screen for a peer friend's code when that row is tapped; the position is fixed
 * when the row is bound.
 */
final class PeerFriendClickListener implements View.OnClickListener {
	final TowerPeerFriendAdapter adapter;
	final int position;

	PeerFriendClickListener(TowerPeerFriendAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		YuyouMgr.go2YuyouDetail(adapter.context, adapter.friends.get(position).code);
	}
}
