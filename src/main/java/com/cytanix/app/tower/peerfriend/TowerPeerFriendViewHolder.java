/*
 * Holds the four child views of a friend row, stored as the row view's tag so recycled rows skip
 * findViewById.
 */
package com.cytanix.app.tower.peerfriend;

import android.widget.ImageView;
import android.widget.TextView;

final class TowerPeerFriendViewHolder {
	
	//头像
	ImageView headView;
	//名字
	TextView nameView;
	//状态
	TextView stateView;
	//时间
	TextView timeView;
	
	
	final TowerPeerFriendAdapter adapter;
	
	TowerPeerFriendViewHolder(TowerPeerFriendAdapter a) {
		adapter = a;
	}
}
