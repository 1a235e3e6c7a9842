/*
 * Adapter behind IconListDialog's list: each row shows a string with its icon, a background chosen
 * by its place in the list, and white text while pressed. One row can be marked selected; it then
 * shows fixed blue text and the icon at the same index in the selected-icon array.
 */
package com.cytanix.app.yuyou.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

final class IconListAdapter extends BaseAdapter {
	
	final IconListDialog dialog;

	private LayoutInflater inflater;
	private ColorStateList textColors;

	/**
	 * items, iconIds and selectedIconIds share indexes; both icon arrays need at least
	 * items.length entries, because getView reads them at each position.
	 */
	private String[] items;
	private int[] iconIds;
	private int[] selectedIconIds;
	Integer selectedPosition = null;

	public IconListAdapter(IconListDialog d, String[] items, int[] iconIds, int[] selectedIconIds) {
		super();
		
		this.dialog = d;
		
		this.items = items;
		this.iconIds = iconIds;
		this.selectedIconIds = selectedIconIds;
		
		inflater = (LayoutInflater) dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// ColorStateList uses the first state set that matches, and the empty set matches any
		// state, so pressed must come first.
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
		// Repeating the current position does nothing; a new one, or any position while still
		// null, redraws every row through notifyDataSetChanged.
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
		IconItemHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.nbasedialog_style04_item, parent, false);
			holder = new IconItemHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.cytanix_dialog_tv_content);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_notify);
			convertView.setTag(holder);
		} else {
			holder = (IconItemHolder) convertView.getTag();
		}
		
		// Colour and icon are reset on every call because a recycled row may still carry the
		// selected colour and icon from an earlier position.
		holder.textView.setTextColor(textColors);
		holder.iconView.setImageResource(iconIds[position]);
		
		// Position 0 is tested first, so a single item gets the top background; three items get
		// top, mid and bottom.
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
			holder.iconView.setImageResource(selectedIconIds[position]);
		}
		return convertView;
	}
}
