package com.cytanix.app.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * Rows of fish kids (type 0 the user's, 1 friends'): each kid's name (256) and, for friends' kids,
 * its owner (5); a tapped row goes to the gift click listener with the rows shown.
 */
final class GiftListAdapter extends BaseAdapter {

	interface OnGiftClickListener {
		void onGiftClick(ArrayList items, CytanixMap item);
	}

	final Activity activity;
	final ListView listView;
	final int type;
	ArrayList items = new ArrayList();
	private OnGiftClickListener listener;

	GiftListAdapter(Activity activity, ListView listView, int type) {
		this.activity = activity;
		this.listView = listView;
		this.type = type;
	}

	void setOnGiftClickListener(OnGiftClickListener listener) {
		this.listener = listener;
	}

	void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	void release() {
		items = new ArrayList();
		listener = null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		final CytanixMap item = (CytanixMap) items.get(position);
		if (type == 1) {
			CytanixApp.getInfoLoader().setName(tv, item.getLong(5), 0.0F);
			tv.append("  " + item.getString(256));
		} else {
			tv.setText(item.getString(256));
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onGiftClick(items, item);
				}
			}
		});
		return tv;
	}
}
