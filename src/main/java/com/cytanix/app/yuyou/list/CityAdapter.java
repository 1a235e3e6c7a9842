/*
 * Feeds a list view with one row per ChoiceItem from the list passed in, showing each item's text
 * in a row inflated from yuxin_province_listitem_default. The list is held by reference, so later
 * changes to it show once the adapter is notified. Rows are reused through a CityViewHolder kept
 * as the view's tag.
 */
package com.cytanix.app.yuyou.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.fish.ChoiceItem;

import java.util.ArrayList;

class CityAdapter extends BaseAdapter {

	private ArrayList<ChoiceItem> cities;
	
	final YuyouRecommendServerActivity activity;
	private LayoutInflater inflater;
	
	public CityAdapter(YuyouRecommendServerActivity activity, ArrayList<ChoiceItem> cities) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.cities = cities;
	}
	
	public ChoiceItem getCity(int position) {
		return cities.get(position);
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CityViewHolder holder;
		// A new row is inflated and its title view looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.yuxin_province_listitem_default, parent, false);
			holder = new CityViewHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		} else {
			holder = (CityViewHolder) view.getTag();
		}
		
		ChoiceItem item = cities.get(position);
		holder.titleView.setText(item.text);
		
		return view;
	}

}
