/*
 * Adapter for the popup menu list. Its size comes from the icon id array, and its labels array has
 * the same length and is filled in place by PopupMenu. Each row shows the icon and label at its
 * position.
 */
package com.cytanix.app.yuyou.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

@SuppressWarnings("unused")
final class PopupMenuAdapter extends BaseAdapter {

	final PopupMenu menu;
	private LayoutInflater inflater;
	private int[] iconIds;
	String[] labels;

	public PopupMenuAdapter(PopupMenu menu, LayoutInflater inflater, int[] iconIds) {
		this.menu = menu;
		this.inflater = inflater;
		this.iconIds = iconIds;
		// The labels array has the icon array's length, which setLabels requires before it accepts
		// new names. Entries stay null until they are set.
		labels = new String[iconIds.length];
	}

	@Override
	public int getCount() {
		return iconIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paret) {
		PopupMenuViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_haoyou_popup_menu_item, paret, false);
			holder = new PopupMenuViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (PopupMenuViewHolder) convertView.getTag();
		}

		holder.icon.setImageResource(iconIds[position]);
		holder.name.setText(labels[position]);

		// The background is set on every bind because views are recycled. The last row gets the
		// bottom background, for example position 2 of 3, and every other row is reset to the
		// normal background.
		convertView.setBackgroundResource(R.drawable.yulong_pop_menu_item_bg);
		if (position == iconIds.length - 1)
			convertView.setBackgroundResource(R.drawable.yulong_pop_menu_bottom_item_bg);
		return convertView;
	}

}
