package com.cytanix.app.pool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.pool.manager.CollectModel;

import java.util.ArrayList;

/** Rows of the collected pools: the pool owner's name, loaded by code (48). */
class CollectAdapter extends BaseAdapter {

	private final Context context;
	final PoolCollectListActivity activity;
	CollectModel model;
	final ArrayList<CytanixMap> items = new ArrayList<CytanixMap>();

	CollectAdapter(Context context, PoolCollectListActivity activity, CollectModel model) {
		this.context = context;
		this.activity = activity;
		this.model = model;
	}

	void setItems(ArrayList list) {
		items.clear();
		if (list != null) {
			for (Object o : list) {
				items.add((CytanixMap) o);
			}
		}
		notifyDataSetChanged();
	}

	void release() {
		model = null;
		items.clear();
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		CytanixApp.getInfoLoader().setName(view, items.get(position).getLong(48), 0.0f);
		return view;
	}
}
