/*
 * Backs a flat list of Message2 rows whose order is the items list order. setItems replaces the
 * list in the given order, while applyCachedItems appends fetched items and re-sorts with
 * WoodFishBuddhaComparator. That comparator puts status -1 entries last and orders the rest by
 * ascending type. getView chooses the icon from status first, then from the extra icon code, and
 * the click listener reads rows back by the same positions.
 */
package com.cytanix.app.fishWood;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.Collections;

final class WoodFishBuddhaAdapter extends BaseAdapter {

	final WoodFishBuddhaFragment fragment;

	private LayoutInflater inflater;
	private YuyouViewLoader imageLoader;

	/**
	 * Positions in this list are the row positions used by getView and by the click listener.
	 */
	ArrayList<Message2> items;

	public WoodFishBuddhaAdapter(WoodFishBuddhaFragment fragment) {
		super();
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		this.items = new ArrayList<Message2>();
		this.imageLoader = fragment.woodFishActivity.getLoader();
	}

	/**
	 * Appends without removing duplicates, then sorts the whole list, so items placed earlier by
	 * setItems are re-ordered too. For example, types 7, 3 and a status -1 entry end up in the
	 * order 3, 7, then the -1 entry. The caller's array is always cleared.
	 */
	static void applyCachedItems(WoodFishBuddhaAdapter adapter, SparseArray array) {
		int size = array.size();
		boolean have = false;
		for (int i = 0; i < size; i++) {
			Message2 cache = (Message2) array.valueAt(i);
			if (!StringHelper.isBlank(cache.title)) {
				adapter.items.add(cache);
				have = true;
			}
		}
		if (have) {
			Collections.sort(adapter.items, new WoodFishBuddhaComparator(adapter));
			adapter.notifyDataSetChanged();
			WoodFishBuddhaFragment.showEmptyView(adapter.fragment, adapter.items.size() > 0 ? false : true);
		}
		array.clear();
	}

	/**
	 * Replaces items in list order without sorting, unlike applyCachedItems. Blank-named items are
	 * keyed by type into missing, and list is cleared afterwards.
	 */
	static void setItems(WoodFishBuddhaAdapter adapter, ArrayList list) {
		// items without a name are collected to request their details
		SparseArray<Message2> missing = new SparseArray<Message2>();
		// Cleared first, so only non-blank items from this list remain.
		adapter.items.clear();
		for (Message2 item : (ArrayList<Message2>) list) {
			if (StringHelper.isBlank(item.title)) {
				missing.put(item.type, item);
				continue;
			}
			adapter.items.add(item);
		}
		adapter.notifyDataSetChanged();
		list.clear();
		WoodFishBuddhaFragment.showEmptyView(adapter.fragment, adapter.items.size() <= 0);
		WoodFishBuddhaFragment.loadGroups(adapter.fragment, missing);
	}

	/**
	 * Unlike the book adapter, every item is checked, since each row shows its own icon.
	 */
	static boolean refreshForIcon(WoodFishBuddhaAdapter adapter, long iconCode) {
		for (Message2 item : adapter.items) {
			if (item.extra != null && item.extra.longValue() == iconCode) {
				adapter.notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	public final Message2 getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WoodFishBuddhaViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.woodfish_item_buddha, parent, false);
			holder = new WoodFishBuddhaViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.newMarkView = (TextView) convertView.findViewById(R.id.tv_new_mark);
			convertView.setTag(holder);
		} else {
			holder = (WoodFishBuddhaViewHolder) convertView.getTag();
		}

		// Reset first, because a recycled row may carry a visible mark from another item.
		holder.newMarkView.setVisibility(View.GONE);
		Message2 item = items.get(position);
		holder.nameView.setText(item.title);
		// A negative status always gets the fixed all-buddha icon, even when extra holds an icon
		// code.
		if (item.status < 0) {
			holder.headView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.woodfish_allbuddha_icon));
		} else {
			if (item.extra == null) {
				holder.headView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.woodfish_buddha_default));
			} else {
				imageLoader.loadDefaultTypedImage(holder.headView, item.extra, R.drawable.woodfish_buddha_default);
				
			}
		}
		
		if (item.flagged) {
			holder.newMarkView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
