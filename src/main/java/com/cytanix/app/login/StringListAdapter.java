/*
 * Renders an array of strings as dialog rows. Each row gets a top, middle or bottom background so
 * the list draws as one block.
 */
package com.cytanix.app.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

final class StringListAdapter extends BaseAdapter {
	final StringListDialog dialog;
	private Context context;
	private String[] items;

	public StringListAdapter(StringListDialog dialog, Context context, String[] items) {
		this.dialog = dialog;
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// The items array must be non-null when the list asks for the count.
		return this.items.length;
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
		// Returns null for positions past the end or when there are no items.
		if (position < getCount() && this.items != null) {
			StringListViewHolder holder;
			if (convertView == null) {
				holder = new StringListViewHolder(this.dialog);
				convertView = View.inflate(this.context, R.layout.nbasedialog_style03_item, null);
				holder.contentTv = (TextView) convertView.findViewById(R.id.cytanix_dialog_tv_content);
				convertView.setTag(holder);
			} else {
				holder = (StringListViewHolder) convertView.getTag();
			}
			// The first matching branch wins, so a single item gets the top background. Three
			// items get top, mid and bottom.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.basedl_item_top);
			} else if (position == this.items.length-1) {
				convertView.setBackgroundResource(R.drawable.basedl_item_bottom);
			} else {
				convertView.setBackgroundResource(R.drawable.basedl_item_mid);
			}

			String contentItems = this.items[position];
			if (null != contentItems) {
				holder.contentTv.setText(this.items[position]);
			} else {
				holder.contentTv.setText("");
			}

			return convertView;
		}
		return null;
	}
}
