/*
 * Binds the list returned by the history activity's loadHistory to list rows, showing each entry's
 * time and its sum. The list is fetched once in the constructor. getView recycles rows through a
 * HistoryViewHolder kept as the view's tag.
 */
package com.cytanix.app.yuquan.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

final class HistoryAdapter extends BaseAdapter {
	
	final YuquanRankWaterHistoryActivity activity;
	private LayoutInflater inflater;
	private ArrayList<HistoryItem> items;

	public HistoryAdapter(YuquanRankWaterHistoryActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		items = activity.loadHistory();
	}

	/**
	 * getItem returns the entry's rank as a boxed Integer, not the HistoryItem itself.
	 */
	public final Integer getRank(int position) {
		HistoryItem item = items.get(position);
		return item.rank;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getRank(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		HistoryViewHolder item;
		// A row is inflated only when no recycled view is offered. Its two text views are cached
		// in the tag, so recycled rows skip findViewById.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.rank_item_history, parent, false);
			
			item = new HistoryViewHolder(this);
			item.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			item.sumView = (TextView) convertView.findViewById(R.id.tv_sum);
			
			convertView.setTag(item);
		}else{
			item = (HistoryViewHolder)convertView.getTag();
		}
		HistoryItem data = items.get(position);
		item.timeView.setText(data.time);
		// The sum is followed by "L", so 250 shows as "250L".
		item.sumView.setText(data.sum + "L");
		
		return convertView;
	}

}
