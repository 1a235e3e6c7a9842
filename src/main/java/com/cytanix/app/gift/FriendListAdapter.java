package com.cytanix.app.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of a friend's fish kids: each kid's name (256); a tapped kid opens the kids' details at it. */
final class FriendListAdapter extends BaseAdapter {

	final GiftFriendListActivity activity;

	FriendListAdapter(GiftFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		final CytanixMap item = (CytanixMap) activity.items.get(position);
		tv.setText(item.getString(256));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GiftDetailActivity.start(activity, activity.items, item.getLong(48));
			}
		});
		return tv;
	}
}
