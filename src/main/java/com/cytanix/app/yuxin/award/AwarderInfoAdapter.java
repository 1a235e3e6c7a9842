/*
 * Backs the read-only list of chosen recipients on the info screen. It loads, filters and recycles
 * rows in the same stages as the selectable list, but the check icon is hidden and rows get no
 * click listeners. Its avatar loader is stored on the fragment as headLoader, so the fragment and
 * clearCache work on the same instance. InfoReloadCallback and InfoRefreshCallback receive that
 * loader's events.
 */
package com.cytanix.app.yuxin.award;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.award.a.AwardFriend;
import com.cytanix.app.yuxin.award.a.AwardFriendLoader;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class AwarderInfoAdapter extends SearchBaseAdapter {
	
	final AwarderInfoFragment infoFragment;
	
	/**
	 * Read only by getView to choose the check icon, which createViewHolder hides.
	 */
	private HashMap<Long, Boolean> selectedMap;
	private ArrayList<AwardFriend> filteredItems;
	private ArrayList<AwardFriend> items;
	private AwardFriendLoader dataSource;
	private float textSize;
	
	public AwarderInfoAdapter(AwarderInfoFragment fragment) {
		super(fragment);
		this.selectedMap = new HashMap<Long, Boolean>();
		this.items = new ArrayList<AwardFriend>();
		this.infoFragment = fragment;
		this.dataSource = new AwardFriendLoader(fragment.activity.application, fragment.description);
		// Must be assigned here before clearCache or getView run, since both dereference
		// fragment.headLoader.
		fragment.headLoader = new YuyouViewLoader(fragment.activity.application, new InfoReloadCallback(this, fragment));
		fragment.headLoader.listenThumbHead(new InfoRefreshCallback(this, fragment));
		// Name text is 96% of the chat content dimension.
		this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;
	}
	
	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.select_item_select_multi, parent, false);
	}
	
	private InfoViewHolder createViewHolder(View itemView, boolean needLetter) {
		InfoViewHolder holder = new InfoViewHolder(this);
		holder.avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
		holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
		holder.checkView = (ImageView) itemView.findViewById(R.id.iv_select);
		// Hidden so each row shows only avatar and name.
		holder.checkView.setVisibility(View.GONE);
		
		if (needLetter) {
			holder.letterView = (TextView) itemView.findViewById(R.id.tv_letterbar);
			holder.letterView.setVisibility(View.VISIBLE);
		}
		
		itemView.setTag(holder);
		return holder;
	}

	protected long getItemKey(int position) {
		return items.get(position).productCode;
	}
	
	@Override
	protected void clearCache() {
		super.clearCache();
		dataSource.clear();
		infoFragment.headLoader.release();
		items.clear();
	}
	
	public void setSelected(long code, boolean selected) {
		selectedMap.put(code, false);
	}

	@Override
	protected void applyFilter(String key) {
		ArrayList<AwardFriend> oks = new ArrayList<AwardFriend>();
		// Needs buildItems to have assigned filteredItems first; null names are skipped, and a
		// name must contain key as a case-sensitive substring.
		for (int i = 0; i < filteredItems.size(); ++i) {
			AwardFriend friend = filteredItems.get(i);
			if (friend.productName == null) {
				continue;
			}
			if (friend.productName.contains(key)) {
				oks.add(friend);
			}
		}
		filteredItems.clear();
		filteredItems.addAll(oks);
		oks.clear();
	}

	@Override
	protected int indexOfKeyword(String key) {
		return -1;
	}

	@Override
	protected void buildItems() {
		filteredItems = dataSource.loadFriends();
	}

	@Override
	protected void onFilterDone() {
		// Copies into items, then empties filteredItems, so the next filter pass has rows only
		// after a new buildItems load.
		items.clear();
		items.addAll(filteredItems);
		filteredItems.clear();
		
		notifyDataSetChanged();
	}
	
	/**
	 * Returns every loaded item's productCode in list order, regardless of selectedMap, e.g. items
	 * A then B give A's code then B's code.
	 */
	protected ArrayList<Long> getSelectedIds() {
		ArrayList<Long> selectedIds = new ArrayList<Long>();
		for (int i=0; i<items.size(); i++) {
			selectedIds.add(items.get(i).productCode);
		}
		
		return selectedIds;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Always 1, so needLetter in getView is false and letter bars stay hidden.
		return 1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns productCode so it matches the selectedMap keys.
		return items.size() < position ? 0 : items.get(position).productCode;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		boolean needLetter = getItemViewType(position) == 0;
		
		View itemView;
		InfoViewHolder holder;
		// A recycled row is reused only when its letterView presence matches needLetter.
		if (view == null) {
			itemView = inflateItemView(parent);
			holder = createViewHolder(itemView, needLetter);
		} else {
			itemView = view;
			holder = (InfoViewHolder) view.getTag();
			if (needLetter) {
				if (holder.letterView == null) {
					itemView = inflateItemView(parent);
					holder = createViewHolder(itemView, true);
				}
			} else {
				if (holder.letterView != null) {
					itemView = inflateItemView(parent);
					holder = createViewHolder(itemView, false);
				}
			}
		}

		AwardFriend friend = items.get(position);
		Boolean isSelect = selectedMap.get(getItemId(position));
		boolean selectOn = isSelect != null && isSelect.booleanValue();
		if (selectOn) {
			holder.checkView.setImageResource(R.drawable.wc_cb_on);
		} else {
			holder.checkView.setImageResource(R.drawable.btn_check_off);
		}
		
		ExpressionSpanHelper.setExpressionText(holder.nameView, friend.productName, 0.8f, textSize, true);
		// Loads the avatar through the fragment's shared loader, keyed by productCode.
		infoFragment.headLoader.loadSecondaryImage(holder.avatarView, friend.productCode);
		return itemView;
	}
	
}
