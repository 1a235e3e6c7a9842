/*
 * Shows the fragment's items as ranking rows. Each record's code is passed to the activity's
 * dataLoader to fill the name and head image. A record with a title shows a top bar with that
 * text, and other records show the after view instead. Rows are recycled through a
 * WaterViewHolder.
 */
package com.cytanix.app.yuquan.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouRecord;

final class WaterRankAdapter extends BaseAdapter {
	
	final WaterRankFragment fragment;
	private LayoutInflater inflater;

	public WaterRankAdapter(WaterRankFragment fragment) {
		this.fragment = fragment;
		// getActivity must be non-null here; the fragment creates the adapter in onCreateView.
		inflater = fragment.getActivity().getLayoutInflater();
	}

	@Override
	public final int getCount() {
		// Reads fragment.items on each call, so the count follows that list.
		return fragment.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem gives null, so records cannot be fetched through the adapter.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		WaterViewHolder item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuquan_rank_water_listitem, parent, false);
			
			item = new WaterViewHolder(fragment);
			item.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			item.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			// Every head image shares the activity's click listener, attached once when the row is
			// inflated.
			item.headView.setOnClickListener(fragment.activity.getClickListener());
			item.sortView = (TextView) convertView.findViewById(R.id.tv_sort);
			item.topView = convertView.findViewById(R.id.llyt_top);
			item.afterView = convertView.findViewById(R.id.view_after);
			
			convertView.setTag(item);
		} else {
			item = (WaterViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so without this reset a reused row could keep the previous record's
		// top bar, image or name.
		item.topView.setVisibility(View.GONE);
		item.afterView.setVisibility(View.GONE);
		item.headView.setImageDrawable(fragment.activity.defaultDrawable);
		item.nameView.setText("");
		
		YuyouRecord data = fragment.items.get(position);
		if (data.title != null) {
			item.sortView.setText(data.title);
			item.topView.setVisibility(View.VISIBLE);
		} else {
			item.afterView.setVisibility(View.VISIBLE);
		}
		
		fragment.activity.dataLoader.loadTextAndImage(item.nameView, 0.6f, item.headView, data.code);
		return convertView;
	}
	
}
