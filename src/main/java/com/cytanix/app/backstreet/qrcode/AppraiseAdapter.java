package com.cytanix.app.backstreet.qrcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The rating tags of the rating screen: each tag's name (256); a tapped tag asks for another batch. Nothing in the tree loads them yet. */
final class AppraiseAdapter extends BaseAdapter implements android.widget.AdapterView.OnItemClickListener {

	final DiscountAppraiseActivity activity;
	final ArrayList data = new ArrayList();

	AppraiseAdapter(DiscountAppraiseActivity activity) {
		this.activity = activity;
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

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		activity.changeBatch();
	}
}
