/*
 * A ListView adapter that shows friends from a FriendSelector, with avatars from a
 * YuyouViewLoader. The selector starts with the fragment's keyword, search changes its filter, and
 * its completion callback redraws the list. The avatar loader's callbacks either refresh the
 * selector or just redraw. Rows use two view types: header rows showing a letter while no keyword
 * is set, and plain rows otherwise.
 */
package com.cytanix.util.yuyou.select;

import android.content.res.Resources;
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

final class SearchFriendAdapter extends BaseAdapter {

	final SearchFriendFragment fragment;
	
	private LayoutInflater inflater;
	
	String keyword; //搜索关键字
	
	FriendSelector dataLoader;
	
	/**
	 * The list is taken from dataLoader.getVisible once, and every count, item and id lookup reads
	 * it.
	 */
	ArrayList<FriendItem2> friends;
	
	YuyouViewLoader avatarLoader;
	
	/**
	 * Example: a 20px list text size gives a 19.2px title, applied as COMPLEX_UNIT_PX so it is not
	 * scaled again.
	 */
	private float textSize;
	
	public SearchFriendAdapter(SearchFriendFragment fragment) {
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		
		this.dataLoader = new FriendSelector(fragment.activity.application, fragment.getKeyword(), new SearchFriendRefreshListener(this, fragment));
		this.friends = dataLoader.getVisible();
		// SearchFriendCountListener reloads the selector's data, while SearchFriendChangeListener,
		// registered with listenThumbHead, only redraws.
		this.avatarLoader = new YuyouViewLoader(fragment.activity.application, new SearchFriendCountListener(this, fragment));
		this.avatarLoader.listenThumbHead(new SearchFriendChangeListener(this, fragment));
		
		Resources resources = fragment.activity.getResources();
		this.textSize = resources.getDimension(DimenRes.listTextSize) * 0.96f; 
	}
	
	private View newItemView(ViewGroup parent) {
		return this.inflater.inflate(LayoutIds2.searchFriendItem, parent, false);
	}
	
	/**
	 * The holder is stored as the view tag. In singleMode it also binds and shows the letter view,
	 * so a non-null subtitle marks a header-style row.
	 */
	private FriendViewHolder createHolder(View convertView, boolean singleMode) {
		FriendViewHolder holder = new FriendViewHolder(this);
		holder.icon = (ImageView) convertView.findViewById(ViewIds.itemIcon);
		holder.title = (TextView) convertView.findViewById(ViewIds.itemTitle);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (singleMode) {
			holder.subtitle = (TextView) convertView.findViewById(ViewIds.itemLetter);
			holder.subtitle.setVisibility(View.VISIBLE);
		}
		convertView.setTag(holder);
		return holder;
	}
	
	void refresh() {
		this.dataLoader.refresh();
	}
	
	/**
	 * The keyword is also kept here because getItemViewType reads it to decide whether header rows
	 * show their letter.
	 */
	void search(String keyword) {
		this.keyword = keyword;
		this.dataLoader.setFilter(keyword);
	}
	
	/* 返回首字母对应的位置，没有则返回-1 */
	int findPosition(String letter) {
		// A linear scan that returns the first match. Example: letters [A, A, B] with "B" gives 2.
		// The letter must be non-null because equals is called on it.
		int size = this.friends.size();
		for (int i = 0; i < size; i++) {
			if (letter.equals(this.friends.get(i).letter)) {
				return i;
			}
		}
		return -1;
	}
	
	void release() {
		this.dataLoader.clear();
		this.avatarLoader.release();
	}
	
	public final FriendItem2 itemAt(int position) {
		return this.friends.get(position);
	}
	
	@Override
	public final int getCount() {
		return this.friends.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.itemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return this.friends.get(position).productCode;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// Example: with an empty keyword and header true, the type is 0. While any keyword is set,
		// every row is type 1, so letter headers are not shown during a search.
		return (keyword == null || keyword.length() == 0) && friends.get(position).header ? 0 : 1;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is checked against the type it needs: header rows need a subtitle and
		// plain rows must lack one. A mismatched view is dropped and a new one inflated.
		boolean singleMode = this.getItemViewType(position) == 0;

		FriendViewHolder holder;
		if (convertView == null) {
			convertView  = this.newItemView(parent);
			holder = this.createHolder(convertView, singleMode);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
			if (singleMode) {
				if (holder.subtitle == null) {
					convertView = this.newItemView(parent);
					holder = this.createHolder(convertView, singleMode);
				}
			} else if (holder.subtitle != null) {
				convertView  = this.newItemView(parent);
				holder = this.createHolder(convertView, singleMode);
			}
		}
		
		FriendItem2 item = this.friends.get(position);
		if (holder.subtitle != null) {
			holder.subtitle.setText(item.letter);
		}
		
		// Backgrounds alternate by position and are set on every bind, because a recycled view
		// keeps its old background.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(DrawableRes.listItemEven);
		} else {
			convertView.setBackgroundResource(DrawableRes.listItemOdd);
		}
		holder.title.setText(StringHelper.buildSpannable(this.fragment.activity.application, item.productName, 0.6f));
		// The avatar is loaded by productCode, and the item's enabled flag is passed along.
		this.avatarLoader.loadSecondaryImageOptional(holder.icon, item.productCode, item.enabled);
		return convertView;
	}
	

}
