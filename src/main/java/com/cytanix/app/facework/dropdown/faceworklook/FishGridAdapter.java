/*
 * Grid adapter that shows one text cell per fish name and highlights the selected cells. selected
 * is a Boolean list that runs parallel to fishNames. clearSelection rebuilds it with every entry
 * false, and markSelected sets one entry. After either call, the caller must call
 * notifyDataSetChanged so the grid redraws.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;
import java.util.Collections;

public final class FishGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<String> fishNames;
	private ArrayList<Boolean> selected;
	
	public FishGridAdapter(Context context, ArrayList<String> items) {
		this.inflater = LayoutInflater.from(context);
		this.fishNames  = items;
		this.selected = new ArrayList<Boolean>(Collections.nCopies(items.size(), false));
	}
	
	public final void clearSelection() {
		if (this.selected != null) {
			this.selected.clear();
		}
		this.selected = new ArrayList<Boolean>(Collections.nCopies(this.fishNames.size(), false));
	}
	
	public final void markSelected(int position, boolean select) {
		// Stores true at position. A position outside 0..getCount()-1 throws
		// IndexOutOfBoundsException.
		this.selected.set(position, true);
	}
	
	@Override
	public final int getCount() {
		return this.fishNames.size();
	}
	@Override
	public final Object getItem(int position) {
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FishGridViewHolder holder;
		
		if (convertView == null) {
			holder = new FishGridViewHolder(this);
			
			convertView = inflater.inflate(R.layout.seekother_gridview_item, null);
		
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_fishname);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
			
			convertView.setTag(holder);
		} else {
			holder = (FishGridViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(this.fishNames.get(position));
		// The default background is set first on every bind, so a recycled cell loses any earlier
		// highlight. The size check guards positions beyond the end of the selected list.
		holder.background.setBackgroundResource(R.drawable.fw_seekother_gridview_item_bg);

		if (position < selected.size() && selected.get(position)) {
			holder.background.setBackgroundResource(R.drawable.fw_seekother_gridview_item_pre);
		}

		return convertView;
	}

	
}
