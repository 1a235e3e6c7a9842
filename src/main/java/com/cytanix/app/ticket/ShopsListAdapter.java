package com.cytanix.app.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** The shops, one name (of code 691) a row. */
class ShopsListAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList shops = new ArrayList();

	ShopsListAdapter(Context context) {
		this.context = context;
	}

	void setShops(ArrayList shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}

	CytanixMap getShop(int position) {
		return (CytanixMap) shops.get(position);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		CytanixApp.getInfoLoader().setName(row, getShop(position).getLong(691), 0.0F);
		return row;
	}
}
