package com.cytanix.app.backstreet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Single-choice list of the goods of a shop (the shelf reply's rows: name 256, code 844); the
 * tapped row is the selected one.
 */
final class GoodsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final Context context;
	private ArrayList data = new ArrayList();
	private int selected = -1;

	GoodsAdapter(Context context) {
		this.context = context;
	}

	void setData(ArrayList data) {
		this.data = data;
		selected = -1;
		notifyDataSetChanged();
	}

	long getSelectedCode() {
		return selected < 0 ? 0 : ((CytanixMap) data.get(selected)).getLong(844);
	}

	long getSelectedId() {
		return getSelectedCode();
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
		CheckedTextView tv = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
				: new CheckedTextView(context);
		tv.setPadding(30, 30, 30, 30);
		tv.setText(((CytanixMap) data.get(position)).getString(256));
		tv.setChecked(position == selected);
		return tv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = position;
		notifyDataSetChanged();
	}
}
