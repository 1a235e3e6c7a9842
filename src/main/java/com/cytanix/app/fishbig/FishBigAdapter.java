/*
 * Adapter that merges two loaders into one list: groups from a RoomSelector whose query adds
 * bType=35, followed by friends from a FriendListManager, with a letter-bar row wherever the
 * friends' initial changes. Each loader reports completion through a callback that calls update(),
 * which rebuilds the rows. refresh() and filter() only ask the loaders to reload, so the visible
 * rows change when those callbacks fire. A third loader fills avatars and tag text and, through
 * FishBigDataListener, triggers a refresh whenever it receives a key.
 */
package com.cytanix.app.fishbig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.FriendEntry2;
import com.cytanix.app.yuyou.roster.FriendListManager;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.RoomSelector;

import java.util.ArrayList;

public final class FishBigAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private FriendListManager friendLoader;
	private RoomSelector groupLoader;
	private YuyouViewLoader listLoader;
	
	/**
	 * Each entry is a GroupItem, a FriendEntry2, or a String holding one letter bar's text.
	 */
	private ArrayList<Object> items;
	
	/**
	 * The chat content text size scaled to 96%, used for friend names and for group names and
	 * subtitles.
	 */
	private float textSize;
	
	public FishBigAdapter(AppCore core, LayoutInflater inflater) {
		this.inflater = inflater;
		this.items = new ArrayList<Object>();
		
		String query = StringHelper.buildTicketQuery();
		friendLoader = new FriendListManager(core, query, new SectionCallback(this));
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(StringHelper.buildTokenQuery()).append(" and bType")
		.append("=35");
		String str = buffer.toString();
		groupLoader = new RoomSelector(core, str, new RefreshCallback(this));
		
		listLoader = new YuyouViewLoader(core, new FishBigDataListener(this));
		
		textSize = core.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}
	
	public final void release() {
		friendLoader.release();
		groupLoader.release();
		listLoader.release();
		
		// Clears the rows without notifying the list; it is called from onDestroy, when the list
		// is going away.
		items.clear();
	}
	
	public final void filter(String s) {
		// Friends filter through setFilter and groups through search; both report back through
		// their callbacks, which rebuild the rows.
		friendLoader.setFilter(s);
		groupLoader.search(s);
	}
	
	public final void refresh() {
		friendLoader.refresh();
		groupLoader.refresh();
	}

	/** Rebuilds the rows from both loaders: the groups, then the friends under letter bars. */
	final void update() {
		items.clear();
		items.addAll(groupLoader.getVisible());
		// Starts as null so the first friend always opens a new letter bar.
		String letter = null;
		for (FriendEntry2 friend : friendLoader.getShownList()) {
			String initial = DateUtils.getPinyinInitial(friend.name);
			// An empty initial files the friend under "#"; otherwise the first character is
			// upper-cased, so "zs" gives "Z". A bar is added only when the initial differs from
			// the previous friend's, so friends arriving out of order produce repeated letters.
			initial = initial.length() == 0 ? "#" : initial.substring(0, 1).toUpperCase();
			if (!initial.equals(letter)) {
				letter = initial;
				items.add(letter);
			}
			items.add(friend);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every row; FishBigActivity reads getItemId instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		
		Object item = items.get(position);
		
		if (item instanceof FriendEntry2) {
			return ((FriendEntry2) item).code;
		
		} else if (item instanceof GroupItem) {
			return ((GroupItem) item).id;
		}
		
		// Letter bars get id 0, which onItemClick treats as having no target.
		return 0;
	}
	
	@Override
	public final int getViewTypeCount() {
		// Must cover every value getItemViewType returns: 0 for a friend, 1 for a group, 2 for a
		// letter bar.
		return 3;
	}
	
	@Override
	public final int getItemViewType(int position) {
		
		Object item = items.get(position);
		
		if (item instanceof FriendEntry2) {
			return 0;
			
		} else if (item instanceof GroupItem) {
			return 1;
			
		}
		
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		PersonViewHolder pvh;
		GroupViewHolder gvh;
		
		switch (getItemViewType(position)) {
		case 0:
			FriendEntry2 friend = (FriendEntry2) items.get(position);
			
			boolean reusePersonRow = false;
			if (convertView != null) {
				Object holder = convertView.getTag();
				// A recycled view is reused only if it carries a PersonViewHolder; a group row or
				// letter bar is replaced by a fresh inflate.
				if (holder != null && holder instanceof PersonViewHolder) {
					reusePersonRow = true;
				}
			}
			
			if (!reusePersonRow) {
				convertView = inflater.inflate(R.layout.yuqun_item_bid, parent, false);
				pvh = new PersonViewHolder(this);
				pvh.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
				pvh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				pvh.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
				
				convertView.setTag(pvh);
			} else {
				pvh = (PersonViewHolder) convertView.getTag();
			}
			
			// Cleared first so a recycled row never shows the previous friend's tag while the new
			// one loads.
			pvh.tagView.setText("");
			
			// Backgrounds alternate by absolute position, letter bars included: even rows use
			// yuxin_item2 and odd rows use yuxin_item1.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.yuxin_item2);
			} else {
				convertView.setBackgroundResource(R.drawable.yuxin_item1);
			}
			
			ExpressionSpanHelper.setExpressionText(pvh.nameView, friend.name, 0.6f, textSize,
					true);
			
			listLoader.loadText(pvh.tagView, 0f, friend.bossCode);
			
			listLoader.loadSecondaryImageOptional(pvh.avatar, friend.code, friend.flagged);
			break;
			
		case 1:
			GroupItem group = (GroupItem) items.get(position);
			
			boolean reuseGroupRow = false;
			if (convertView != null) {
				Object holder = convertView.getTag();
				if (holder != null && holder instanceof GroupViewHolder) {
					reuseGroupRow = true;
				}
			}
			
			if (!reuseGroupRow) {
				convertView = inflater.inflate(R.layout.yuyou_item_yuqun, parent, false);
				gvh = new GroupViewHolder(this);
				gvh.avatar= (ImageView) convertView.findViewById(R.id.iv_head);
				gvh.nameView= (TextView) convertView.findViewById(R.id.tv_name);
				gvh.numView= (TextView) convertView.findViewById(R.id.tv_num);
						
				convertView.setTag(gvh);
				
			} else {
				gvh = (GroupViewHolder) convertView.getTag();
			}
			// The default image is set before loadHeadImage so a recycled row never keeps another
			// group's avatar.
			gvh.avatar.setImageResource(R.drawable.ic_head_group);
			
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.yuxin_item2);
			} else {
				convertView.setBackgroundResource(R.drawable.yuxin_item1);
			}
			
			ExpressionSpanHelper.setTextSizeOnly(gvh.nameView, group.name, textSize);
			
			ExpressionSpanHelper.setTextSizeOnly(gvh.numView, group.subtitle, textSize);
			
			listLoader.loadHeadImage(gvh.avatar, group.id);
			break;
			
		default:
			String letter = (String) items.get(position);
			// Letter bars are inflated fresh on every call; convertView is never reused for them.
			convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
			((TextView)convertView.findViewById(R.id.tv_letterbar)).setText(letter);
			
			break;
		}
		
		return convertView;
	}
}
