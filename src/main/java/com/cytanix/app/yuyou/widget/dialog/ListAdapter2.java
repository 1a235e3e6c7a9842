/*
 * Text-only counterpart of IconListAdapter behind ListDialog's list: each row shows one string, a
 * top, middle or bottom background by its position, and white text while pressed. Setting a
 * selected position colours that row's text a fixed blue and redraws the list.
 */
package com.cytanix.app.yuyou.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

final class ListAdapter2 extends BaseAdapter {
	
	final ListDialog dialog;

	private LayoutInflater inflater;
	private ColorStateList textColors;

	private String[] items;
	Integer selectedPosition = null;

	public ListAdapter2(ListDialog d, String[] items) {
		super();
		
		this.dialog = d;
		
		this.items = items;
		
		inflater = (LayoutInflater) dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The pressed set must come before the empty one, which matches any state and would
		// otherwise always win.
		int[][] states = new int[][] {
			new int[] { android.R.attr.state_pressed }, // pressed
		    new int[] { } // default
		};
		Resources resources = dialog.context.getResources();
		int[] colors = new int[] { 
				resources.getColor(R.color.white),
				resources.getColor(R.color.yuxin_title)
		};
		textColors = new ColorStateList(states, colors);
	}

	void setSelectedPosition(int position) {
		// While selectedPosition is still null any position triggers a redraw; afterwards only a
		// different position does.
		if(selectedPosition == null || selectedPosition  != position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items.length;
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
		ItemHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.nbasedialog_style03_item, parent, false);
			holder = new ItemHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.cytanix_dialog_tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		// Reapplying the colour list on every call clears the blue that a recycled row may keep
		// from an earlier selected position.
		holder.textView.setTextColor(textColors);
		
		// With two items, row 0 gets the top background and row 1 the bottom; a single item gets
		// only the top, since position 0 is checked first.
		if(position == 0) {
			convertView.setBackgroundResource(R.drawable.basedl_item_top);
		} else if(position == items.length-1) {
			convertView.setBackgroundResource(R.drawable.basedl_item_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.basedl_item_mid);
		}
		
		holder.textView.setText(items[position]);
		if(selectedPosition != null && selectedPosition == position) {
			holder.textView.setTextColor(0xff60a2fc);
		}
		return convertView;
	}
}
