/*
 * Shows each tower level as a list row with a one-based level label, a count and a divider. Rows
 * come from LevelItem objects built by LevelListLoader. When the player's own level is non-zero,
 * that loader puts it first, and this adapter gives position 0 a "current level" label instead of
 * the plain one.
 */
package com.cytanix.app.tower.privilege;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public final class LevelAdapter extends BaseAdapter {

	private BaseActivity activity;
	private ArrayList<LevelItem> levels;
	private int currentLevel;

	/**
	 * Shared by every getView call; it only holds the row being bound at that moment.
	 */
	private LevelViewHolder holder;
		
	public LevelAdapter(BaseActivity context, ArrayList<LevelItem> levels,int currentLevel) {
		this.currentLevel = currentLevel;
		this.activity = context;
		this.levels = levels;
	}

	public final LevelItem getLevelItem(int position) {
		return levels.get(position);
	}
	
	@Override
	public final int getCount() {
		return levels.size();
	}

	@Override
	public final Object getItem(int position) {
		return getLevelItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new LevelViewHolder(this);
			
			convertView = View.inflate(activity, R.layout.tower_select_item, null);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.line = convertView.findViewById(R.id.v_line);
			
			convertView.setTag(holder);
		} else {
			holder = (LevelViewHolder) convertView.getTag();
		}
		// currentLevel is the loader's myLayer, so a non-zero value means row 0 is the player's
		// own level.
		if(position == 0 && currentLevel != 0){
			holder.tvLevel.setText(String.format("当前处于%d层", levels.get(position).level + 1));
		}else{
			holder.tvLevel.setText(String.format("鱼塔第%d层",levels.get(position).level + 1));

		}
		holder.tvCount.setText(String.format("%d人",levels.get(position).count));
		
		// Only the last row hides its divider; with 3 levels, position 2 hides it. Recycled views
		// must get VISIBLE set again.
		if(position + 1 == levels.size()){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
