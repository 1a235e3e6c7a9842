/*
 * Supplies rows for a list of history footprint entries held as strings. Count and items come from
 * the list, and ids are the positions. getView inflates the mileage row layout for a new view and
 * tags it with a MileageViewHolder holding the station, name, time and mileage text views.
 */
package com.cytanix.app.yuche;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * 历史足迹适配器
 */
public final class MileageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> mileages; 		// 历史足迹数据
	
	public MileageAdapter(Context context, ArrayList<String> mileages) {
		this.context = context;
		this.mileages = mileages;
	}
	
	@Override
	public int getCount() {
		return mileages.size();
	}

	@Override
	public Object getItem(int position) {
		return mileages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned unchanged; its tag still holds the holder made on first
		// inflation.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yuche_mileage_item, null);
			MileageViewHolder holder = new MileageViewHolder(this);
			holder.stationView = (TextView) convertView.findViewById(R.id.tv_4s);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mileageView = (TextView) convertView.findViewById(R.id.tv_mileage);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}

}
