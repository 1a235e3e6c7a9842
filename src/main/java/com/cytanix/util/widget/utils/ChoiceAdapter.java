/*
 * Supplies the rows of the single-choice list in MessageDialog: each row shows its item text and,
 * when iconIds is given, its icon, over a background picked by position. Rows are recycled through
 * an ItemHolder kept as the view tag.
 */
package com.cytanix.util.widget.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;

final class ChoiceAdapter extends BaseAdapter {
	final MessageDialog dialog;
	private Context context;
	private String[] items;
	private int[] iconIds;
	
	public ChoiceAdapter(MessageDialog dialog, Context context, String[] items, int[] iconIds) {
		super();
		this.dialog = dialog;
		this.context = context;
		this.items = items;
		this.iconIds = iconIds;
	}

	@Override
	public final int getCount() {
		// items must be non-null here; its length sets the row count.
		return this.items.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item object or id is exposed, so item click listeners work from the position alone.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder; 
		View view;
		int resId;
		
		view = null;
		
		if (position < this.getCount() && this.items != null) {
			
			// A recycled row already carries its ItemHolder tag, so view lookups happen once per
			// inflated row.
			if (convertView == null) {
				
				holder = new ItemHolder(this.dialog);
				
				view = View.inflate(this.context, LayoutIds2.alertListItem, null);
				holder.title = (TextView) view.findViewById(ViewIds.itemText);
				holder.icon = (ImageView) view.findViewById(ViewIds.itemIcon);
				view.setTag(holder);
			} else {
				
				holder = (ItemHolder)convertView.getTag();
				view = convertView;
			}
		
			resId = 0;
			
			// First row gets the top background, last the bottom, the rest the middle: three items
			// give top, middle, bottom, and a single item gets top.
			if (position == 0) {
				resId = DrawableRes.listItemTop;
			} else if (position == this.items.length - 1) {
				resId = DrawableRes.listItemBottom;
			} else {
				resId = DrawableRes.listItemMiddle;
			}
			
			view.setBackgroundResource(resId);
			
			if (this.items[position] != null) {
				holder.title.setText(this.items[position]);
			} else {
				holder.title.setText("");
			}
			
			if (this.iconIds != null) {
				// When given, iconIds must be at least as long as items.
				holder.icon.setImageResource(this.iconIds[position]);
			}
		}
		
		return view;
	}
}
