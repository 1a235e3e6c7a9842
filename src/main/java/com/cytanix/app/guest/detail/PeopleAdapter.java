package com.cytanix.app.guest.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * People of a guest list (maps, code 48), one name a row, read from the shop's guest data on each
 * load; the listener hears the count.
 */
abstract class PeopleAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList people = new ArrayList();
	private ListStateListener listener;

	PeopleAdapter(Context context) {
		this.context = context;
	}

	/** The rows as the guest data holds them now. */
	abstract ArrayList read();

	void setListStateListener(ListStateListener listener) {
		this.listener = listener;
		load();
	}

	void load() {
		people = read();
		notifyDataSetChanged();
		if (listener != null) {
			listener.onItemCountChanged(people.size());
		}
	}

	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		CytanixApp.getInfoLoader().setName(row, ((CytanixMap) people.get(position)).getLong(48), 0.0F);
		return row;
	}
}
