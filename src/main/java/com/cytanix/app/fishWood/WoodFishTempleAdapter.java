/*
 * Backs the temple grid with a list of Message2 entries, each shown by its title, with an icon
 * loaded from extra and a new mark when flagged. The fragment puts titled entries into items
 * directly. addBuddhas takes entries from a sparse array, keeps those whose title is no longer
 * blank, sorts the list by type and updates the fragment's empty state.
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

final class WoodFishTempleAdapter extends BaseAdapter {
	
	final WoodFishTempleFragment fragment;
	ArrayList<Message2> items;
	private LayoutInflater inflater;
	private YuyouViewLoader imageLoader;
	
	public WoodFishTempleAdapter(WoodFishTempleFragment fragment) {
		this.fragment = fragment;
		this.inflater = fragment.woodFishActivity.getLayoutInflater();
		this.items  = new ArrayList<Message2>();
		this.imageLoader = fragment.woodFishActivity.getLoader();
	}
	
	/** 加入已加载出名称的条目，按类型排序 */
	final void addBuddhas(SparseArray<Message2> buddhas) {
		// Only entries with a non-blank title are added. Sorting, redrawing and the empty-state
		// update run only if at least one entry was added. The sparse array is cleared in every
		// case, so the caller's map is used up.
		boolean added = false;
		int size = buddhas.size();
		for (int i = 0; i < size; i++) {
			Message2 buddha = buddhas.valueAt(i);
			if (!StringHelper.isBlank(buddha.title)) {
				items.add(buddha);
				added = true;
			}
		}
		if (added) {
			Collections.sort(items, new BuddhaIdComparator(this));
			notifyDataSetChanged();
			fragment.showEmpty(items.size() <= 0);
		}
		buddhas.clear();
	}
	
	public final Message2 getBuddha(int position) {
		return items.get(position);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getBuddha(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every position reports id 0, so item ids carry no meaning for this adapter.
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TempleViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.woodfish_item_buddha, parent, false);
			holder = new TempleViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.newMarkView = (TextView) convertView.findViewById(R.id.tv_new_mark);
			convertView.setTag(holder);
		} else {
			holder = (TempleViewHolder) convertView.getTag();
		}
		// The new mark is hidden first because a recycled cell may still show it from an earlier
		// entry.
		holder.newMarkView.setVisibility(View.GONE);
		Message2 buddha = items.get(position);
		holder.nameView.setText(buddha.title);
		// Without an extra, the default drawable is set directly, which also replaces any image
		// left on a recycled cell.
		if (buddha.extra != null) {
			imageLoader.loadDefaultTypedImage(holder.iconView, buddha.extra, R.drawable.woodfish_temple_default);
		} else {
			holder.iconView.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.woodfish_temple_default));
		}
		if (buddha.flagged) {
			holder.newMarkView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
