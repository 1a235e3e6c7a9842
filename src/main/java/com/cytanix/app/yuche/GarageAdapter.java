/*
 * Supplies rows for a list of garage entries held as strings. The count and items come straight
 * from that list, and each item's id is its position. getView inflates the garage row layout for a
 * new view and stores a GarageViewHolder with the row's icon, name and type views as the view's
 * tag.
 */
package com.cytanix.app.yuche;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * 车行适配器
 */
public final class GarageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stored as passed in, so later changes to this list show up in getCount and getItem.
	 */
	private ArrayList<String> garages; 		// 车行数据

	
	public GarageAdapter(Context context, ArrayList<String> garages) {
		this.context = context;
		this.garages = garages;
		
	}
	
	@Override
	public int getCount() {
		return garages.size();
	}

	@Override
	public Object getItem(int position) {
		return garages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView gets a new layout and holder. A recycled view is returned with
		// the tag it got when it was first inflated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yuche_garage_item, null);
			GarageViewHolder holder = new GarageViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}

}
