package com.cytanix.app.backstreet.advertising;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.CatalogItem;

import java.util.ArrayList;

/** Rows of the catalog picker: each catalog's number. */
final class CatalogAdapter extends BaseAdapter {

	final GoodsCatalogNumberActivity activity;
	private ArrayList data = new ArrayList();

	CatalogAdapter(GoodsCatalogNumberActivity activity) {
		this.activity = activity;
	}

	ArrayList getData() {
		return data;
	}

	void setData(ArrayList data) {
		this.data = data;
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
		tv.setText(String.valueOf(((CatalogItem) data.get(position)).catalog));
		return tv;
	}
}
