/*
 * Adapter for the retransmit friend picker, built on SearchBaseAdapter2 with friend rows from a
 * FriendLoader. loadItems starts an empty items2 and filterItems fills filteredItems from
 * loadFriends. onFilterChanged narrows filteredItems to the names that contain the filter text,
 * and onItemsUpdated appends filteredItems to items2, which getView and findPosition read. With no
 * filter text, the first row of each index letter shows that letter. Avatars come from a
 * YuyouViewLoader whose callbacks reload or redraw this adapter, and check marks come from the
 * base class's checkedStates, keyed by product code.
 */
package com.cytanix.util.yuyou.select;

import android.text.SpannableString;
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

final class ReTransmitListAdapter extends SearchBaseAdapter2 {
	
	final ReTransmitFragment fragment8;
	private FriendLoader friendLoader;
	private YuyouViewLoader avatarLoader;
	private float textSize;
	private ArrayList<FriendItem> items2;
	private ArrayList<FriendItem> filteredItems;

	public ReTransmitListAdapter(ReTransmitFragment fragment) {
		super(fragment);
		this.fragment8 = fragment;
		// The loader's own callback reloads the whole list, while the thumb-head listener only
		// redraws the rows.
		avatarLoader = new YuyouViewLoader(fragment.activity.application, new AdapterRefreshCallback(this, fragment));
		avatarLoader.listenThumbHead(new AdapterNotifyCallback(this, fragment));
		// The fragment's keyword is used as the query selection for the friends table, and the
		// base class's dataLoader is passed in as the refresher.
		friendLoader = new FriendLoader(fragment.activity.application, dataLoader, fragment.keyword);
		// Names use 96% of the standard list text size; getDimension returns pixels, which matches
		// the COMPLEX_UNIT_PX used in createHolder.
		textSize = fragment.activity.getResources().getDimension(DimenRes.listItemTextSize) * 0.96f;
	}

	@Override
	protected void resetCache() {
		super.resetCache();
		friendLoader.reset();
		avatarLoader.release();
		items2.clear();
		checkedStates.clear();
	}

	@Override
	protected void onFilterChanged(String filterText) {
		// Keeps only the items whose productName contains the filter text, as a case-sensitive
		// substring. For example, "an" keeps "Zhang" but drops "Li". Because filteredItems is
		// FriendLoader's entries list, rewriting it in place changes the loader's list too.
		ArrayList<FriendItem> temp = new ArrayList<FriendItem>();
		for (int i = 0; i < filteredItems.size(); i++) {
			FriendItem item = filteredItems.get(i);
			if (item.productName != null && item.productName.contains(filterText)) {
				temp.add(item);
			}
		}
		filteredItems.clear();
		filteredItems.addAll(temp);
		temp.clear();
	}

	@Override
	protected int findPosition(String letter) {
		for (int i = 0; i < items2.size(); i++) {
			FriendItem item = items2.get(i);
			if (letter.equals(item.name)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected ArrayList<? extends ProductInfo> loadItems() {
		items2 = new ArrayList<FriendItem>();
		return items2;
	}

	@Override
	protected ArrayList<? extends ProductInfo> filterItems() {
		filteredItems = friendLoader.loadFriends();
		return filteredItems;
	}

	@Override
	protected void onItemsUpdated() {
		items2.addAll(filteredItems);
	}
	
	private View inflateRow(ViewGroup root) {
		return inflater.inflate(LayoutIds2.friendSelectItem, root, false);
	}
	
	/**
	 * Builds a holder for a freshly inflated row and stores it as the view's tag. The letter view
	 * is looked up and shown only when needNote is true, so a null noteView marks a row without a
	 * letter.
	 */
	private ViewHolder createHolder(View view, boolean needNote) {
		ViewHolder holder = new ViewHolder(this);
		holder.avatar = (ImageView) view.findViewById(ViewIds.avatar);
		holder.nameView = (TextView) view.findViewById(ViewIds.name);
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.checkView =  (ImageView) view.findViewById(ViewIds.check);
		if (needNote) {
			holder.noteView = (TextView) view.findViewById(ViewIds.indexLetter);
			holder.noteView.setVisibility(View.VISIBLE);
		}
		view.setTag(holder);
		return holder;
	}
	
	@Override
	public int getViewTypeCount() {
	    return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 requires no filter text and an item that FriendLoader flagged as the first of its
		// letter, so any filter hides the letters. For example, unfiltered rows A1, A2, B1 give
		// the types 0, 1, 0.
		if ((filterText == null || filterText.length() == 0) && items2.get(position).selected) {
			return 0;
		}
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		boolean needNote = viewType == 0;
		View view;
		ViewHolder holder;
		// A recycled view is reused only when its letter view matches the needed type. Otherwise a
		// new row is inflated, because a plain row never looked up its letter view.
		if (convertView == null) {
			view = inflateRow(parent);
			holder = createHolder(view, needNote);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
			if (needNote) {
				if (holder.noteView == null) {
					view = inflateRow(parent);
					holder = createHolder(view, true);
				}
			} else {
				if (holder.noteView != null) {
					view = inflateRow(parent);
					holder = createHolder(view, false);
				}
			}
		}
		FriendItem item = items2.get(position);
		if (holder.noteView != null) {
			holder.noteView.setText(item.name);
		}
		// The unchecked icon is set first so a recycled row does not keep an old check mark; it is
		// replaced below only when the stored state is true.
		holder.checkView.setImageResource(DrawableRes.checkboxNormal);
		// Even and odd positions get alternating backgrounds.
		if (position % 2 == 0) {
			view.setBackgroundResource(DrawableRes.listItemBgEven);
		} else {
			view.setBackgroundResource(DrawableRes.listItemBgOdd);
		}
		CharSequence spanText = StringHelper.buildSpannable(fragment8.activity.application, item.productName, 0.8f);
		holder.nameView.setText(spanText);
		// The avatar request carries item.enabled, which FriendLoader took from the DetailInfo.
		avatarLoader.loadSecondaryImageOptional(holder.avatar, item.productCode, item.enabled);
		// A code with no entry in checkedStates counts as unchecked.
		Boolean checkState = checkedStates.get(item.productCode);
		if (checkState != null && checkState) {
			holder.checkView.setImageResource(DrawableRes.checkboxChecked);
		}
		return view;
	}
}
