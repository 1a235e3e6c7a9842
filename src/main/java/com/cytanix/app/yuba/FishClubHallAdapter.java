/*
 * Shows fragment.notices as rows whose name, count and head icon are filled by a HeadImageLoader
 * built in the constructor. Rows are inflated once and then recycled through a
 * FishClubHallViewHolder kept in the view's tag. releaseLoader lets the owner free that loader
 * when the list is done.
 */
package com.cytanix.app.yuba;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuba.image.HeadImageLoader;
import com.cytanix.util.struct.protocol.PageInfo;

final class FishClubHallAdapter extends BaseAdapter {
	
	final FishClubHallFragment fragment;
	
	private HeadImageLoader imageLoader;
	
	public FishClubHallAdapter(FishClubHallFragment fragment) {
		this.fragment = fragment;
		
		// fragment.activity is cast to CytanixActivity, so this adapter can only be created for a
		// fragment hosted by one.
		imageLoader = new HeadImageLoader((CytanixActivity) fragment.activity);
	}
	
	/**
	 * The owner calls this when the list is torn down; the adapter itself never releases the
	 * loader.
	 */
	public void releaseLoader() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	@Override
	public int getCount() {
		return fragment.notices.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FishClubHallViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(fragment.activity, R.layout.yuba_content_item1, null);
			viewHolder = new FishClubHallViewHolder(this);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name2);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FishClubHallViewHolder) convertView.getTag();
		}
		
		// Both texts are blanked before loading, so a recycled row starts empty rather than
		// keeping the previous notice's name and count.
		viewHolder.nameView.setText("");
		viewHolder.countView.setText("");
		
		PageInfo item = fragment.notices.get(position);
		// The notice's code and clubCode are handed to the loader unchanged.
		imageLoader.loadImage(viewHolder.nameView, viewHolder.countView, viewHolder.icon, item.code, item.clubCode);
		
		return convertView;
	}

}
