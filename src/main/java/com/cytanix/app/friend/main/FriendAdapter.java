package com.cytanix.app.friend.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of friends as the engine lists them: code under 48, name under 256. A row without a name
 * shows the name the info loader holds for the code. The row id is the friend's code.
 */
public class FriendAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<CytanixMap> items = new ArrayList<CytanixMap>();

	public FriendAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Replaces the rows; null clears them. */
	public void setItems(List items) {
		this.items.clear();
		if (items != null) {
			for (Object o : items) {
				this.items.add((CytanixMap) o);
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public CytanixMap getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return items.get(position).getLong(48);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_main_list_item, parent, false);
			holder = new FriendViewHolder();
			holder.headIv = (ImageView) convertView.findViewById(R.id.friend_main_item_head_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.friend_main_item_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		CytanixMap item = items.get(position);
		String name = item.getString(256);
		if (TextUtils.isEmpty(name)) {
			CytanixString info = CytanixApp.getInfoLoader().getName(item.getLong(48));
			name = info == null ? "" : info.toString();
		}
		holder.nameTv.setText(name);
		return convertView;
	}
}
