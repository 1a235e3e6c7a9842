/*
 * Adapter for DragGridView backed by a mutable list of maps, each holding an image resource id
 * under "puku_image". Swaps reorder the list in place, and one position can be drawn invisible to
 * leave a gap while its item is dragged.
 */
package com.cytanix.app.yuxin.game.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.app.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter implements DragGridAdapter {

	private List<HashMap<String, Object>> items;
	/**
	 * -1 hides nothing; DragGridView resets this with INVALID_POSITION, which is also -1.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;

	public ImageGridAdapter(Context context, List<HashMap<String, Object>> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public final void clearItems() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 隐藏指定位置的item
	 */
	@Override
	public final void setHiddenPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 重新排序
	 */
	@Override
	public final void swapItems(int start, int end) {
		// Example: start 2 and end 5 swap slots 2 and 5, then slot 5 is rewritten with the item
		// read from slot 2 first. Nothing is notified here; the caller's setHiddenPosition
		// refreshes the grid.
		HashMap<String, Object> startItem = items.get(start);
		if (start < end) {
			Collections.swap(items, start, end);
		} else if (start > end) {
			Collections.swap(items, end, start);
		}
		items.set(end, startItem);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are slot indexes, so after a swap they follow positions, not items.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		if (convertView == null) {
			holder = new GridItemHolder(this);
			convertView = inflater.inflate(R.layout.dialog_game_grid_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		// The map value must be an Integer resource id; another type or a missing key throws.
		holder.icon.setImageResource((Integer) items.get(position).get("puku_image"));

		if (position == selectedPosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		// Positions 0 and 4 are always drawn invisible, whatever the hidden position.
		if (position == 0 || position == 4) {
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
