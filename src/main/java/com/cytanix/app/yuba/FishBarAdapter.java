/*
 * Feeds the club list from fragment.filteredItems, so the count, the item lookup and the row
 * binding all follow that one list. Each row's club name and icon are filled by
 * fragment.adapter.loadImage from the club's createCode. Rows are inflated once and then recycled
 * through a FishBarViewHolder stored as the view's tag.
 */
package com.cytanix.app.yuba;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.protocol.ClubInfo;

final class FishBarAdapter extends BaseAdapter {
	
	final FishBarFragment fragment;
	
	private FishBarAdapter(FishBarFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	FishBarAdapter(FishBarFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public int getCount() {
		return fragment.filteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.filteredItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in filteredItems, so they change whenever that list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FishBarViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(fragment.activity, R.layout.bar_item, null);
			viewHolder = new FishBarViewHolder(this);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.itemView = convertView.findViewById(R.id.itemView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FishBarViewHolder) convertView.getTag();
		}
		
		// Backgrounds alternate by position: rows 0, 2 and 4 get yuxin_item2, and rows 1, 3 and 5
		// get yuxin_item1.
		if (position % 2 == 0) {
			viewHolder.itemView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			viewHolder.itemView.setBackgroundResource(R.drawable.yuxin_item1);
		}
		
		ClubInfo item = fragment.filteredItems.get(position);
		fragment.adapter.loadImage(viewHolder.nameView, viewHolder.icon, item.createCode);
		
		return convertView;
	}
}
