package com.cytanix.app.swipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.swipe.result.SwipeResultItem;

import java.util.ArrayList;

/**
 * Rows of the swipe result screen: a nearby user's name, age and signature, or (for the first page
 * a swipe hands over) a project's name and area.
 */
public class SwipeResultAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<SwipeResultItem> items = new ArrayList<SwipeResultItem>();

	public SwipeResultAdapter(Context context, long latitude, long longitude) {
		this.context = context;
	}

	/** Replaces the rows with the page just received (asked with the given filter flags). */
	public void setData(ArrayList<SwipeResultItem> items, byte[] filterFlags) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_swipe_result, parent, false);
		}
		SwipeResultItem item = items.get(position);
		boolean user = item.name != null;
		((TextView) convertView.findViewById(R.id.swipe_result_name_tv)).setText(user ? item.name : item.projectName);
		((TextView) convertView.findViewById(R.id.swipe_result_age_tv)).setText(user ? String.valueOf(item.age) : "");
		((TextView) convertView.findViewById(R.id.swipe_result_signature_tv)).setText(user ? item.signature : item.area);
		return convertView;
	}
}
