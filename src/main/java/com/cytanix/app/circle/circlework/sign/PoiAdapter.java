package com.cytanix.app.circle.circlework.sign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cytanix.app.R;

/** The places found around the position: name and address; the chosen one is marked. */
final class PoiAdapter extends BaseAdapter {

	final CircleWorkSignMapActivity activity;
	int selectedIndex = -1;

	PoiAdapter(CircleWorkSignMapActivity activity) {
		this.activity = activity;
	}

	void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_poi, parent, false);
		}
		PoiItem item = (PoiItem) getItem(position);
		((TextView) convertView.findViewById(R.id.poi_name_tv)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.poi_address_tv)).setText(item.getSnippet());
		convertView.findViewById(R.id.poi_check_iv).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
