/*
 * Shows the second-level categories in the popup. The constructor copies the given list into
 * allItems and displays the given list itself through visibleItems. CategoryOneClickListener
 * clears visibleItems and refills it from allItems on each first-level choice, so the list
 * CategoryPopup passed in changes with every filter.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.message.TextPayload;

import java.util.ArrayList;

final class SubCategoryAdapter extends BaseAdapter {
	
	final CategoryPopup menu;
	
	ArrayList<TextPayload> allItems = new ArrayList<TextPayload>();

	ArrayList<TextPayload> visibleItems;
	
	public SubCategoryAdapter(CategoryPopup menu, ArrayList items) {
		this.menu = menu;
		allItems.addAll(items);
		visibleItems = items;
	}
	
	public final TextPayload getCategory(int position) {
		return visibleItems.get(position);
	}
	
	@Override
	public final int getCount() {
		return visibleItems.size();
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
			view.setTag(name);
		}else {
			name = (TextView) view.getTag();
		}
		
		// Every row gets the same background, so no row is highlighted in this column.
		view.setBackgroundColor(0xffe8e8e8);
		name.setText(visibleItems.get(position).text);
		
		return view;
	}
	
}
