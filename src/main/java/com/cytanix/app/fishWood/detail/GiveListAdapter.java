/*
 * Shows ids with counts on the give fragment. setData builds rows from parallel arrays, getView
 * passes each id to a YuyouViewLoader that fills the name and icon, and the loader's two callbacks
 * redraw the list. clear releases the loader and empties the rows.
 */
package com.cytanix.app.fishWood.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class GiveListAdapter extends BaseAdapter {
	
	final WoodFishGiveFragment fragment;

	private LayoutInflater inflater;
	
	ArrayList<GiveItem> items;
	
	YuyouViewLoader loader;
	
	public GiveListAdapter(WoodFishGiveFragment fragment) {
		super();
		this.fragment = fragment;
		inflater = fragment.countActivity.getLayoutInflater();
		items = new ArrayList<GiveItem>();
		// The fragment's countActivity must already be set, because both the inflater and the
		// loader come from it.
		loader = new YuyouViewLoader(fragment.countActivity.application, new GiveDataListener(this, fragment));
		loader.listenThumbHead(new GiveAdapterListener(this, fragment));
	}

	static void clear(GiveListAdapter adapter) {
		adapter.loader.release();
		adapter.items.clear();
	}

	static void setData(GiveListAdapter adapter, long[] ids, long[] counts) {
		ArrayList<GiveItem> list = new ArrayList<GiveItem>();
		// ids and counts are parallel, and counts must be at least as long as ids. An entry is
		// skipped when its id is 0 or its count is 0 or less, so ids {5, 0, 7} with counts {2, 3,
		// 0} produce one row, for 5.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != 0L && counts[i] > 0L) {
				GiveItem item = new GiveItem(adapter);
				item.id = ids[i];
				item.count = counts[i];
				list.add(item);
			}
		}
		adapter.items.clear();
		adapter.items.addAll(list);
		list.clear();
		adapter.notifyDataSetChanged();
		// The empty placeholder is shown when no rows are left after filtering.
		WoodFishGiveFragment.setNoneVisible(adapter.fragment, adapter.items.size() <= 0);
	}

	@Override
	public final int getCount() {
		return items.size();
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
		GiveViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.woodfish_listitem_give, parent, false);
			holder = new GiveViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (GiveViewHolder) convertView.getTag();
		}
		
		GiveItem item = items.get(position);
		loader.loadAlternatePairedTextAndImage(holder.nameView, 0.6f, holder.icon, item.id);
		holder.countView.setText(item.count + "g");
		return convertView;
	}
}
