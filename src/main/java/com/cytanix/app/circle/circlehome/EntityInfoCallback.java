package com.cytanix.app.circle.circlehome;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * The neighbouring shops of a list (the shop list or the search results): icon and name of each
 * shop (code 48), only those of the picked category (739; 0 all).
 */
final class EntityInfoCallback extends BaseAdapter {

	private final Activity activity;
	private final ListView listView;
	private ArrayList all = new ArrayList();
	private final ArrayList<CytanixMap> shown = new ArrayList<CytanixMap>();
	private int category;

	EntityInfoCallback(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	void setItems(ArrayList items) {
		all = items == null ? new ArrayList() : items;
		setCategory(category);
	}

	void setCategory(int category) {
		this.category = category;
		shown.clear();
		for (Object o : all) {
			CytanixMap shop = (CytanixMap) o;
			if (category == 0 || shop.getLong(739) == category) {
				shown.add(shop);
			}
		}
		notifyDataSetChanged();
		listView.setSelection(0);
	}

	void release() {
		all = new ArrayList();
		shown.clear();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_circle28_member, null);
		}
		long code = shown.get(position).getLong(48);
		BaseApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.circle28_member_icon_iv), code, R.drawable.ic_default);
		BaseApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.circle28_member_name_tv), code, 1f);
		return convertView;
	}
}
