package com.cytanix.app.dragonboat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.dragonboat.model.ElementInfo;
import com.cytanix.app.dragonboat.model.ElementItem;

import java.util.ArrayList;

/** Rows of an element's races (ElementItem): name, rounds and remark. */
public class ElementBoatAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList items = new ArrayList();

	public ElementBoatAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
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
		ElementInfo info = ((ElementItem) getItem(position)).getInfo();
		view.setText(info.name + " " + info.count + "场" + (info.remark == null ? "" : " " + info.remark));
		return view;
	}
}
