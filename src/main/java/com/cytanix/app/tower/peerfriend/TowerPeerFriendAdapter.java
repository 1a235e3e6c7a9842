/*
 * Binds PlayerFlags entries to friend rows: name and head from the shared loader, an idle or
 * in-game label, and a relative time. release clears the list passed in, the same list
 * FriendLoadTask filled, and then drops the reference.
 */
package com.cytanix.app.tower.peerfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class TowerPeerFriendAdapter extends BaseAdapter {
	
	ArrayList<PlayerFlags> friends;
	Context context;
	private YuyouViewLoader loader ;
	
	public TowerPeerFriendAdapter(BaseActivity c,ArrayList<PlayerFlags> f, YuyouViewLoader loader) {
		context = c;
		friends = f;
		this.loader = loader ;
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		if (friends != null) {
			friends.clear();
			friends = null;
		}
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	/**
	 * getItem and getItemId return fixed values; rows look up entries through friends by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TowerPeerFriendViewHolder vh;
		
		if (convertView == null) {
			vh = new TowerPeerFriendViewHolder(this);
			convertView = View.inflate(context, R.layout.tower_peer_friend_item, null);
			vh.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			vh.stateView  = (TextView) convertView.findViewById(R.id.tv_state);
			vh.timeView  = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (TowerPeerFriendViewHolder) convertView.getTag();
		}
		
		PlayerFlags friend = friends.get(position);
		
		// Exceptions from the loader are caught here, so a failed load still leaves the state and
		// time texts set.
		try {
			if (loader != null) {
				loader.loadPairedTextAndImage(vh.nameView, 0.6f, vh.headView, friend.code);
			}
		} catch (Exception e) {
			String s = "getView e" + e;
		}
		// A state of 0 shows the idle label, and any other value shows in-game.
		if(friend.state == 0){
			vh.stateView.setText("空闲中");
		}else {
			vh.stateView.setText("游戏中");
		}
		
		vh.timeView.setText(DateUtils.formatTimestampRelative(context, friend.time));
		// A new listener on each bind keeps the position current for recycled views.
		convertView.setOnClickListener(new PeerFriendClickListener(this, position));

		return convertView;
	}
}
