/*
 * List adapter for the entity search screen. Rows come from a ContactSelector built with the
 * fragment's keyword, and its completion callback redraws the list. Avatars load through a
 * YuyouViewLoader whose callbacks either refresh the selector or redraw. Each row shows a name, an
 * avatar and up to three tag lines, plus a group header for view type 0. keyword is written by the
 * text watcher, and while it is non-empty no headers are shown.
 */
package com.cytanix.util.yuyou.select;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class SearchEntityAdapter extends BaseAdapter {
	
	final SearchEntityFragment fragment;

	public SearchEntityAdapter(SearchEntityFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		dataSource = new ContactSelector(fragment.activity.application,
				fragment.getKeyword(),
				new SearchEntityAdapterListener(this, fragment));
		// items is taken once here and is not reassigned in this class, so later data must arrive
		// through this same list.
		items = dataSource.getVisible();
		avatarLoader = new YuyouViewLoader(fragment.activity.application,
				new SearchEntityPickListener(this, fragment));
		avatarLoader.listenThumbHead(new SearchEntityChangeListener(this, fragment));
		// getDimension returns pixels, scaled here to 96%: a 20px dimension becomes 19.2px.
		// createHolder applies it with COMPLEX_UNIT_PX so it is not scaled again.
		textSize = fragment.activity.getResources().getDimension(DimenRes.listNameTextSize) * 0.96f;
	}
	
	private LayoutInflater inflater;
	private float textSize;
	YuyouViewLoader avatarLoader;
	ContactSelector dataSource;
	ArrayList<ContactItem> items;
	String keyword;

	/**
	 * 释放数据源和头像加载器
	 */
	void destroy() {
		dataSource.clear();
		avatarLoader.release();
	}

	private View createItemView(ViewGroup parent) {
		return inflater.inflate(LayoutIds2.entityListItem, parent, false);
	}
	
	/**
	 * The group header view is looked up only for header rows. A null extraView is how getView
	 * tells a non-header row apart.
	 */
	private SearchEntityViewHolder createHolder(View convertView, boolean showHeader) {
		SearchEntityViewHolder holder = new SearchEntityViewHolder(this);
		holder.avatarView = (ImageView) convertView.findViewById(ViewIds.avatar);
		holder.nameView = (TextView) convertView.findViewById(ViewIds.name);
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.line1View = (TextView) convertView.findViewById(ViewIds.line1);
		holder.line2View = (TextView) convertView.findViewById(ViewIds.line2);
		holder.line3View = (TextView) convertView.findViewById(ViewIds.line3);
		if (showHeader) {
			holder.extraView = (TextView) convertView.findViewById(ViewIds.groupHeader);
			holder.extraView.setVisibility(View.VISIBLE);
		}
		convertView.setTag(holder);
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SearchEntityViewHolder holder = null;
		boolean header = getItemViewType(position) == 0;
		if (convertView == null) {
			view = createItemView(parent);
			holder = createHolder(view, header);
		} else {
			view = convertView;
			holder = (SearchEntityViewHolder) view.getTag();
			// If a recycled row's holder does not match the needed type (header present or
			// absent), a fresh row is inflated instead of reusing it.
			if (header) {
				if (holder.extraView == null) {
					view = createItemView(parent);
					holder = createHolder(view, true);
				}
			} else if (holder.extraView != null) {
				view = createItemView(parent);
				holder = createHolder(view, false);
			}
		}
		// All three tag lines are hidden first so a recycled row does not keep tags from its
		// previous item.
		holder.line1View.setVisibility(View.GONE);
		holder.line2View.setVisibility(View.GONE);
		holder.line3View.setVisibility(View.GONE);
		ContactItem item = items.get(position);
		if (holder.extraView != null) {
			holder.extraView.setText(item.groupKey);
		}
		// Backgrounds alternate by position parity: position 0 gets the even drawable and position
		// 1 the odd one.
		if (position % 2 == 0) {
			view.setBackgroundResource(DrawableRes.listItemEven);
		} else {
			view.setBackgroundResource(DrawableRes.listItemOdd);
		}
		holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.6f));
		avatarLoader.loadHeadImage(holder.avatarView, item.id);
		// A null or empty tag list leaves all lines hidden. One or two tags fill that many lines.
		// Three or more fill all three lines, so with five tags, tags 3 and 4 are not shown.
		if (item.tags != null) {
			switch (item.tags.size()) {
			case 0:
				
				break;
			case 1:
				holder.line1View.setText(item.tags.get(0));
				holder.line1View.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.line1View.setText(item.tags.get(0));
				holder.line1View.setVisibility(View.VISIBLE);
				holder.line2View.setText(item.tags.get(1));
				holder.line2View.setVisibility(View.VISIBLE);
				break;
			default:
				holder.line1View.setText(item.tags.get(0));
				holder.line1View.setVisibility(View.VISIBLE);
				holder.line2View.setText(item.tags.get(1));
				holder.line2View.setVisibility(View.VISIBLE);
				holder.line3View.setText(item.tags.get(2));
				holder.line3View.setVisibility(View.VISIBLE);
				break;
			}
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		/** 类型0表示第一个字母 */
		return keyword == null || keyword.length() == 0 ? items.get(position).header ? 0 : 1 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values, 0 and 1, that getItemViewType can return.
		return 2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

}
