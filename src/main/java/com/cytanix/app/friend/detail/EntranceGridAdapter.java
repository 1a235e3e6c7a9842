package com.cytanix.app.friend.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;
import java.util.List;

/** The profile's entrance grid: one cell per entry, its name under key 839 and its icon resource under key 3. */
final class EntranceGridAdapter extends BaseAdapter {

	private final Context context;
	private final GridView grid;
	private List<CytanixMap> items = new ArrayList<CytanixMap>();

	EntranceGridAdapter(Context context, GridView grid) {
		this.context = context;
		this.grid = grid;
	}

	void setItems(List<CytanixMap> list) {
		items = list;
		grid.setNumColumns(list.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CytanixMap getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_detail_entrance, parent, false);
		}
		CytanixMap item = items.get(position);
		((ImageView) convertView.findViewById(R.id.entrance_icon_iv)).setImageResource((int) item.getLong(3));
		((TextView) convertView.findViewById(R.id.entrance_name_tv)).setText(item.getString(839));
		return convertView;
	}
}
