/*
 * A room list adapter whose rows come from the list RoomSelector.getVisible returns. Search and
 * refresh go to the selector, and RoomAdapterRefreshListener redraws when a load completes. A
 * YuyouViewLoader supplies room icons plus the lock and tag drawables, and its callbacks either
 * refresh the selector or redraw. Each row shows a name, subtitle and icon, plus a lock mark for
 * locked rooms and a tag icon for rooms of kind 44.
 */
package com.cytanix.util.yuyou.select;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class SearchRoomAdapter extends BaseAdapter {

	final SearchRoomFragment fragment;
	
	private LayoutInflater inflater;
	
	RoomSelector dataLoader;
	
	private ArrayList<GroupItem> rooms; /** 原始列表数据 */
	
	YuyouViewLoader avatarLoader;
	
	/**
	 * Both are fetched from the loader's cache the first time they are needed and then shared by
	 * all rows.
	 */
	private Drawable lockDrawable;
	private Drawable checkDrawable;
	
	private float textSize;
	
	public SearchRoomAdapter(SearchRoomFragment fragment) {
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		
		this.dataLoader =  new RoomSelector(this.fragment.activity.application, this.fragment.getKeyword(), new RoomAdapterRefreshListener(this, this.fragment));
		this.rooms = this.dataLoader.getVisible();
		// RoomAdapterCountListener refreshes the selector, while RoomAdapterChangeListener,
		// registered with listenRoomSetup, only redraws.
		this.avatarLoader = new YuyouViewLoader(this.fragment.activity.application, new RoomAdapterCountListener(this, this.fragment));
		this.avatarLoader.listenRoomSetup(new RoomAdapterChangeListener(this, this.fragment));
		
		Resources resources = fragment.activity.getResources();
		// Example: a 20px list text size gives 19.2px, applied to both title and subtitle as
		// COMPLEX_UNIT_PX.
		this.textSize = resources.getDimension(DimenRes.listTextSize) * 0.96f; 
	}
	
	void release() {
		this.dataLoader.release();
		this.avatarLoader.release();
	}
	
	/**
	 * The keyword is only forwarded and not kept here, since every row uses the same view type.
	 */
	void search(String keyword) {
		this.dataLoader.search(keyword);
	}
	
	void refresh() {
		this.dataLoader.refresh();
	}
	
	public final GroupItem itemAt(int position) {
		return this.rooms.get(position);
	}
	
	@Override
	public final int getCount() {
		return this.rooms.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.itemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return this.rooms.get(position).id;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		/* 优化listview用的if-else：convertView不为空则直接getTag(),但是convertView得到的View并非所有属性都能得到复用,因此需要明确指定，不能加入一次就不管 */
		RoomViewHolder holder;
		if (convertView == null) {
			convertView  = this.inflater.inflate(LayoutIds2.searchRoomItem, parent, false);
			holder = new RoomViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.itemIcon);
			holder.tagIcon = (ImageView) convertView.findViewById(ViewIds.itemTag);
			holder.title = (TextView) convertView.findViewById(ViewIds.itemTitle);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// The gap between the title text and the lock drawable is 2 pixels.
			holder.title.setCompoundDrawablePadding(2);
			holder.subtitle = (TextView) convertView.findViewById(ViewIds.itemSubtitle);
			holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			convertView.setTag(holder);
		} else {
			holder = (RoomViewHolder) convertView.getTag();
		}
		// These resets run on every bind, so a recycled row from a locked or kind-44 room does not
		// keep its lock or tag.
		holder.tagIcon.setVisibility(View.GONE);
		holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		if (position % 2 == 0) {
			convertView.setBackgroundResource(DrawableRes.listItemEven);
		} else {
			convertView.setBackgroundResource(DrawableRes.listItemOdd);
		}
		
		GroupItem group = this.rooms.get(position);
		holder.title.setText(StringHelper.buildSpannable(this.fragment.activity.application, group.name, 0.8f));
		holder.subtitle.setText(group.subtitle);
		
		// The icon is loaded by room id and imageType.
		this.avatarLoader.loadProductImage(holder.icon, group.id, group.imageType);
		if (group.locked) {
			if (this.lockDrawable == null) {
				this.lockDrawable = this.avatarLoader.getCachedDrawable(DrawableRes.lockMark);
			}
			// The lock goes in the right-hand compound drawable slot of the title.
			holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, this.lockDrawable, null);
		}

		// Example: kind 44 shows the tag icon, while any other kind leaves it GONE from the reset
		// above.
		if (group.kind == 44) {
			if (this.checkDrawable == null) {
				this.checkDrawable = this.avatarLoader.getCachedDrawable(DrawableRes.tagMark);
			}
			holder.tagIcon.setImageDrawable(this.checkDrawable);
			holder.tagIcon.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
