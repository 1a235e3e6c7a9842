package com.cytanix.app.setup;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.detail.FriendDetailActivity;

import java.util.ArrayList;

/** The blacklisted users (maps: 48 code); a row opens the user's profile, whose result may take the row away. */
final class BlackListAdapter extends BaseAdapter {

	private final SetupBlackListActivity activity;
	private ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();

	BlackListAdapter(SetupBlackListActivity activity, Context context, ListView listView) {
		this.activity = activity;
	}

	void setData(ArrayList<CytanixMap> list) {
		rows = list;
		notifyDataSetChanged();
	}

	ArrayList<CytanixMap> getData() {
		return rows;
	}

	void removeAt(int position) {
		if (position >= 0 && position < rows.size()) {
			rows.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public CytanixMap getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_setup_black, parent, false);
		}
		final long code = rows.get(position).getLong(48);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.black_head_iv), code, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.black_name_tv), code, 0.0F);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.selectedPosition = position;
				activity.startActivityForResult(new Intent(activity, FriendDetailActivity.class).putExtra("code", code).putExtra("type", 1), 1);
			}
		});
		return convertView;
	}
}
