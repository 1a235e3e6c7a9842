/*
 * List adapter for the local fragment that shows one title row per string in items. It inflates
 * rows with the fragment's inflater and reuses them through LocalViewHolder.
 */
package com.cytanix.app.yuxin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

final class LocalListAdapter extends BaseAdapter {
	
	final yuxinLocalFragment fragment;

	private ArrayList<String> items = new ArrayList<String>();
	
	public LocalListAdapter(yuxinLocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// No row object or stable id is exposed, so callers work by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Four view types match the four values getItemViewType returns.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		int count = items.size();
		if(count == 1) {
			return 0;
		}
		if(position == 0) {
			return 1;
		} else if(position == count - 1) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalViewHolder holder = null;
		// A recycled view already carries its holder in its tag, so only new views are inflated
		// and looked up.
		if (convertView == null) {
			holder = new LocalViewHolder(this);
			convertView = fragment.inflater.inflate(R.layout.yuxin_province_listitem_default, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}
		else {
			holder = (LocalViewHolder) convertView.getTag();
		}

		holder.titleView.setText(items.get(position));

		return convertView;
	}

}
