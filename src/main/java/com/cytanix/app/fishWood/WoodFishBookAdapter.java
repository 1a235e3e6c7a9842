/*
 * Shows one list row per distinct title by grouping Message2 items into lists keyed by the title's
 * hash code in a SparseArray. setItems rebuilds every group from a full list and hands
 * blank-titled items to the fragment's loadGroups. applyCachedItems merges further items into the
 * existing groups. getView draws the first item of each group, with a new mark if any item in the
 * group is flagged. Rows follow SparseArray key order, which is ascending hash code rather than
 * arrival order, so a row's position can change when groups are added.
 */
package com.cytanix.app.fishWood;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class WoodFishBookAdapter extends BaseAdapter {

	/**
	 * Used to toggle the fragment's empty view and to pass on items that still need details.
	 */
	final WoodFishBookFragment fragment;

	private LayoutInflater inflater;
	private YuyouViewLoader imageLoader;

	// items grouped by the hash code of their name
	SparseArray<ArrayList<Message2>> groups;

	/**
	 * Reads fragment.activity and fragment.woodFishActivity at once, so both must be set before
	 * the adapter is built.
	 */
	public WoodFishBookAdapter(WoodFishBookFragment fragment) {
		super();
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		this.groups = new SparseArray<ArrayList<Message2>>();
		this.imageLoader = fragment.woodFishActivity.getLoader();
	}

	/**
	 * Merges into the existing groups without clearing them and skips blank-titled values. For
	 * example, values titled A, A and B add one group holding two items and another holding one.
	 * The adapter notifies and updates the empty view only if something was added; in that case
	 * groups is non-empty, so the view is always told to hide. The caller's array is cleared in
	 * every case.
	 */
	static void applyCachedItems(WoodFishBookAdapter adapter, SparseArray array) {
		int size = array.size();
		boolean have = false;
		for (int i = 0; i < size; i++) {
			Message2 cache = (Message2) array.valueAt(i);
			if (!StringHelper.isBlank(cache.title)) {
				int key = cache.title.hashCode();
				ArrayList<Message2> group = adapter.groups.get(key);
				if (group == null) {
					group = new ArrayList<Message2>();
					adapter.groups.put(key, group);
				}
				group.add(cache);
				have = true;
			}
		}
		if (have) {
			adapter.notifyDataSetChanged();
			WoodFishBookFragment.showEmptyView(adapter.fragment, adapter.groups.size() > 0 ? false : true);
		}
		array.clear();
	}

	/**
	 * Rebuilds all groups from list. Blank-named items go into missing by type, where a later
	 * duplicate type replaces an earlier one. Those items are then passed to loadGroups. The
	 * list is cleared afterwards.
	 */
	static void setItems(WoodFishBookAdapter adapter, ArrayList list) {
		// items without a name are collected to request their details
		SparseArray<Message2> missing = new SparseArray<Message2>();
		// Clearing first means rows from a previous call do not survive into the new set.
		adapter.groups.clear();
		for (Message2 item : (ArrayList<Message2>) list) {
			if (StringHelper.isBlank(item.title)) {
				missing.put(item.type, item);
				continue;
			}
			int key = item.title.hashCode();
			ArrayList<Message2> group = adapter.groups.get(key);
			if (group == null) {
				group = new ArrayList<Message2>();
				adapter.groups.put(key, group);
			}
			group.add(item);
		}
		adapter.notifyDataSetChanged();
		// The grouped items stay referenced by groups; only the caller's list is emptied.
		list.clear();
		WoodFishBookFragment.showEmptyView(adapter.fragment, adapter.groups.size() <= 0);
		WoodFishBookFragment.loadGroups(adapter.fragment, missing);
	}

	/**
	 * Checks only the first item of each group, the one getView draws an image for, and notifies
	 * once on the first match. get(0) always succeeds because a group is created only right before
	 * an item is added to it.
	 */
	static boolean refreshForIcon(WoodFishBookAdapter adapter, long iconCode) {
		int size = adapter.groups.size();
		for (int i = 0; i < size; i++) {
			Long code = adapter.groups.valueAt(i).get(0).extra;
			if (code != null && code.longValue() == iconCode) {
				adapter.notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	/**
	 * The position is a SparseArray index, so it matches getView's row order.
	 */
	public final ArrayList<Message2> getGroup(int position) {
		return groups.valueAt(position);
	}

	@Override
	public final int getCount() {
		return groups.size();
	}

	@Override
	public final Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WoodFishBookViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.woodfish_item_buddha, parent, false);
			holder = new WoodFishBookViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.newMarkView = (TextView) convertView.findViewById(R.id.tv_new_mark);
			// The margins are zeroed once at inflation, and recycled rows keep them.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.newMarkView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			holder.newMarkView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (WoodFishBookViewHolder) convertView.getTag();
		}

		// Reset first, because a recycled row may still show the mark from an earlier position.
		holder.newMarkView.setVisibility(View.GONE);
		ArrayList<Message2> items = groups.valueAt(position);
		Message2 item = items.get(0);
		holder.nameView.setText(item.title);
		// With an icon code, the loader shows the default book image as a fallback; without one,
		// only the cached default is shown.
		if (item.extra != null) {
			imageLoader.loadDefaultTypedImage(holder.headView, item.extra, R.drawable.woodfish_book_default);
		} else {
			holder.headView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.woodfish_book_default));
		}
		if (item.flagged) {
			holder.newMarkView.setVisibility(View.VISIBLE);
		} else {
			// The loop starts at 1 because item 0 was already checked above. A single-item group
			// leaves the mark hidden.
			int size = items.size();
			if (size > 1) {
				for (int i = 1; i < size; i++) {
					if (items.get(i).flagged) {
						holder.newMarkView.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
		return convertView;
	}

}
