/*
 * A multi-select friend adapter that fills SearchBaseAdapter2's hooks from a FriendLoader.
 * loadItems creates the empty items3 list that rows are drawn from. filterItems takes the loader's
 * friends, onFilterChanged narrows them by name, and onItemsUpdated appends them to items3. Check
 * marks come from checkedStates, keyed by productCode.
 */
package com.cytanix.util.yuyou.select;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.yuyou.ProductInfo;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class SearchFriendMultiAdapter extends SearchBaseAdapter2 {
	
	final SearchFriendMultiFragment fragment9;
	
	private YuyouViewLoader avatarLoader;
	
	/**
	 * Built on the inherited dataLoader and the fragment's keyword, it supplies the list that
	 * filterItems returns.
	 */
	private FriendLoader dataLoader2;
	
	private float textSize;
	
	public SearchFriendMultiAdapter(SearchFriendMultiFragment fragment) {
		super(fragment);
		
		this.fragment9 = fragment;
		
		this.avatarLoader = new YuyouViewLoader(this.fragment9.activity.application, new SearchFriendMultiLoadListener(this, this.fragment9));
		this.avatarLoader.listenThumbHead(new SearchFriendMultiChangeListener(this, this.fragment9));
		
		// this.dataLoader is the inherited field, and it is read only after super(fragment) has
		// run.
		this.dataLoader2 = new FriendLoader(this.fragment9.activity.application, this.dataLoader, this.fragment9.keyword);
		Resources resources = fragment.activity.getResources();
		this.textSize = resources.getDimension(DimenRes.listTextSize) * 0.96f; 
	}
	
	private View newItemView(ViewGroup parent) {
		return this.inflater.inflate(LayoutIds2.searchFriendMultiItem, parent, false);
	}
	
	/**
	 * The holder is stored as the view tag. In singleMode it also binds and shows the letter view,
	 * so a non-null subtitle marks a header-style row.
	 */
	private FriendMultiViewHolder createHolder(View convertView, boolean singleMode) {
		FriendMultiViewHolder holder = new FriendMultiViewHolder(this);
		holder.icon = (ImageView) convertView.findViewById(ViewIds.itemIcon);
		holder.title = (TextView) convertView.findViewById(ViewIds.itemTitle);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.checkIcon = (ImageView) convertView.findViewById(ViewIds.itemCheck);
		if (singleMode) {
			holder.subtitle = (TextView) convertView.findViewById(ViewIds.itemLetter);
			holder.subtitle.setVisibility(View.VISIBLE);
		}
		convertView.setTag(holder);
		return holder;
	}
	
	@Override
	protected final void resetCache() {
		// The base reset runs first, then the loader and avatars are cleared. items3 must already
		// exist, meaning loadItems has run, or clear would fail.
		super.resetCache();
		this.dataLoader2.reset();
		this.avatarLoader.release();
		this.items3.clear();
		this.checkedStates.clear();
	}

	@Override
	protected final void onFilterChanged(String filterStr) {
		
		// Keeps items whose productName contains filterStr, matching case-sensitively, and drops
		// items with null names. Example: names [Anna, Ben, null] with "nn" gives [Anna].
		// filterStr must be non-null, or contains throws.
		ArrayList<FriendItem> filterList = new ArrayList<FriendItem>();
		for (int i = 0; i < this.filteredItems.size(); i++) {
			FriendItem item = filteredItems.get(i);
			if (item.productName != null && item.productName.contains(filterStr)) {
				filterList.add(item);
			}
		}
		
		// The contents are replaced in place, so the list object filterItems returned stays the
		// same.
		this.filteredItems.clear();
		this.filteredItems.addAll(filterList);
		
		filterList.clear();
	}
	
	@Override
	protected final int findPosition(String code) {
		// The code is matched against each item's name, and the first match is returned, or -1 if
		// none.
		for (int i = 0; i < items3.size(); i++) {
			if (code.equals(items3.get(i).name)) {
				return i;
			}
		}
		return -1;
	}
	
	private ArrayList<FriendItem> items3;
	private ArrayList<FriendItem> filteredItems;
	
	@Override
	protected final ArrayList<? extends ProductInfo> loadItems() {
		// Each call starts a new, empty items3, and rows appear only once onItemsUpdated appends
		// them.
		this.items3 = new ArrayList<FriendItem>();
		return this.items3;
	}
	
	@Override
	protected final ArrayList<? extends ProductInfo> filterItems() {
		this.filteredItems = this.dataLoader2.loadFriends();
		return this.filteredItems;
	}
	
	@Override
	protected final void onItemsUpdated() {
		// This appends rather than replaces, so items3 grows with each call until loadItems or
		// resetCache starts it afresh.
		this.items3.addAll(this.filteredItems);
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// Type 0 only for a selected item while filterText is empty; here the selected flag
		// decides whether the letter row is used.
		return (filterText == null || filterText.length() == 0) && items3.get(position).selected ? 0 : 1;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is checked against the type it needs, and one whose subtitle presence
		// does not match is replaced with a newly inflated row.
		boolean singleMode = this.getItemViewType(position) == 0;

		FriendMultiViewHolder holder;
		if (convertView == null) {
			convertView  = this.newItemView(parent);
			holder = this.createHolder(convertView, singleMode);
		} else {
			holder = (FriendMultiViewHolder) convertView.getTag();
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
		
		FriendItem item = this.items3.get(position);
		if (holder.subtitle != null) {
			holder.subtitle.setText(item.name); /* 字母标题 */
		}
		holder.checkIcon.setImageResource(DrawableRes.checkNormal); /* 重置勾选图标 */
		
		if (position % 2 == 0) {
			convertView.setBackgroundResource(DrawableRes.listItemEven);
		} else {
			convertView.setBackgroundResource(DrawableRes.listItemOdd);
		}
		holder.title.setText(StringHelper.buildSpannable(this.fragment9.activity.application, item.productName, 0.8f));
		this.avatarLoader.loadSecondaryImageOptional(holder.icon, item.productCode, item.enabled);
		
		// A missing entry counts as unchecked, so the icon keeps the checkNormal image set above.
		Boolean checked = this.checkedStates.get(item.productCode);
		if (checked != null && checked) {
			holder.checkIcon.setImageResource(DrawableRes.checkSelected);
		}
		
		return convertView;
	}

}
