package com.cytanix.app.circle.circlehome;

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

import java.util.ArrayList;

/** The grid's members: icon and name of each (661). */
final class WorkerAdapter extends BaseAdapter {

	final CircleHomeWorkerListActivity activity;
	final ListView listView;
	final ArrayList workers = new ArrayList();

	WorkerAdapter(CircleHomeWorkerListActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	void release() {
		workers.clear();
	}

	@Override
	public int getCount() {
		return workers.size();
	}

	@Override
	public Object getItem(int position) {
		return workers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_member, parent, false);
		}
		long worker = ((CytanixMap) getItem(position)).getLong(661);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.member_icon_iv), worker, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.member_name_tv), worker, 1.0f);
		((TextView) convertView.findViewById(R.id.member_value_tv)).setText("");
		return convertView;
	}
}
