package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Rows of an entity's award templates, by name (256). A tapped row opens its issue screen
 * (AwardSendActivity, which answers the list's request 3).
 */
final class AwardListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final AwardsPageActivity activity;
	final ListView listView;
	private ArrayList data = new ArrayList();

	AwardListAdapter(AwardsPageActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AwardSendActivity.class);
		intent.putExtra("info", (CytanixMap) data.get(position));
		intent.putExtra("code", activity.entityCode);
		activity.startActivityForResult(intent, 3);
	}

	void setData(ArrayList data) {
		this.data = data;
		notifyDataSetChanged();
	}

	void clearData() {
		data = new ArrayList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		tv.setText(((CytanixMap) data.get(position)).getString(256));
		return tv;
	}
}
