package com.cytanix.app.backstreet.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Rows of MultiSelectActivity: each item of its list by name (256) with a check box; checking a row
 * adds the item to the screen's selected items, unchecking takes it out.
 */
final class MultiSelectAdapter extends BaseAdapter {

	final MultiSelectActivity activity;

	MultiSelectAdapter(MultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
		final Object item = getItem(position);
		box.setOnCheckedChangeListener(null);
		box.setText(((CytanixMap) item).getString(256));
		box.setChecked(activity.selectedItems.contains(item));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (!activity.selectedItems.contains(item)) {
						activity.selectedItems.add(item);
					}
				} else {
					activity.selectedItems.remove(item);
				}
			}
		});
		return box;
	}
}
