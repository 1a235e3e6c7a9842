/*
 * Adapts the first-level category list for a ListView in the popup, inflating rows with the
 * popup's shared inflater and highlighting the single row whose index equals selected. The adapter
 * keeps the caller's list, so the entry CategoryPopup inserts at index 0 appears here.
 * CategoryOneClickListener writes selected and then calls notifyDataSetChanged to repaint the
 * highlight.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.message.TextPayload;

import java.util.ArrayList;

final class CategoryAdapter extends BaseAdapter {
	
	final CategoryPopup menu;
	
	private ArrayList<TextPayload> items;
	
	/**
	 * Index of the highlighted row; it starts at 0, which is the entry CategoryPopup inserts
	 * first.
	 */
	int selected;
	
	public CategoryAdapter(CategoryPopup menu, ArrayList items) {
		this.menu = menu;
		this.items = items;
	}
	
	public final TextPayload getCategory(int position) {
		return items.get(position);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TextView name;
		if (view == null) {
			view = menu.inflater.inflate(R.layout.wind_category_item, parent, false);
			name = (TextView) view.findViewById(R.id.tv_name);
			// The TextView is cached as the row's tag so recycled rows skip findViewById.
			view.setTag(name);
		}else {
			name = (TextView) view.getTag();
		}
		// Both branches set colors because a recycled view still carries the previous row's
		// colors.
		if (checkSelected(position)) {
			view.setBackgroundColor(0xffe8e8e8);
			name.setTextColor(0xff6395e7);
		}else {
			view.setBackgroundColor(0xffffffff);
			name.setTextColor(0xff484848);
		}
		name.setText(items.get(position).text);
		
		return view;
	}
	
	private boolean checkSelected(int position) {
		if (position == selected ) {
			return true;
		}
		return false;
	}
}
