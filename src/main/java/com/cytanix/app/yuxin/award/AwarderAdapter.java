/*
 * Backs the selectable recipient list: loads AwardFriend rows through AwardFriendLoader, filters
 * them by name, and draws each row with avatar, name and check icon. The SearchBaseAdapter
 * overrides run in stages: buildItems fills filteredItems, applyFilter narrows it, and
 * onFilterDone copies it into items and redraws. Selection lives in selectedMap keyed by
 * productCode. CheckClickListener and DeleteRequestCallback read and change it, and items,
 * directly.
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
import java.util.HashSet;

final class AwarderAdapter extends SearchBaseAdapter {
	
	final AwarderFragment awarderFragment;
	
	/**
	 * Maps productCode to checked state; a missing key counts as unchecked, and deselecting stores
	 * false rather than removing the key.
	 */
	HashMap<Long, Boolean> selectedMap;
	private ArrayList<AwardFriend> filteredItems;
	com.cytanix.app.nfacework.select.SelectionListener selectHelper;
	ArrayList<AwardFriend> items;
	private AwardFriendLoader dataSource;
	private float textSize;
	
	private YuyouViewLoader avatarLoader;
	
	public AwarderAdapter(AwarderFragment fragment, com.cytanix.app.nfacework.select.SelectionListener selectHelper) {
		super(fragment);
		this.awarderFragment = fragment;
		this.selectHelper = selectHelper;
		this.selectedMap = new HashMap<Long, Boolean>();
		this.items = new ArrayList<AwardFriend>();
		this.dataSource = new AwardFriendLoader(fragment.activity.application, fragment.description);
		// Gives the loader ReloadCallback and registers RefreshCallback for thumbnails; on a key
		// they call requestRefresh and notifyDataSetChanged respectively.
		this.avatarLoader = new YuyouViewLoader(fragment.activity.application, new ReloadCallback(this, fragment));
		avatarLoader.listenThumbHead(new RefreshCallback(this, fragment));
		// Name text is 96% of the chat content size, e.g. a 20px dimension gives 19.2px.
		this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;
	}
	
	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.select_item_select_multi, parent, false);
	}
	
	/**
	 * Tags itemView with the holder so getView can reuse it; letterView is looked up and shown
	 * only when needLetter is true.
	 */
	private AwarderViewHolder createViewHolder(View itemView, boolean needLetter) {
		AwarderViewHolder holder = new AwarderViewHolder(this);
		holder.avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
		holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
		holder.checkView = (ImageView) itemView.findViewById(R.id.iv_select);
		
		if (needLetter) {
			holder.letterView = (TextView) itemView.findViewById(R.id.tv_letterbar);
			holder.letterView.setVisibility(View.VISIBLE);
		}
		
		itemView.setTag(holder);
		return holder;
	}

	/**
	 * Has no range check, so position must lie within items.
	 */
	protected long getItemKey(int position) {
		return items.get(position).productCode;
	}
	
	@Override
	protected void clearCache() {
		super.clearCache();
		dataSource.clear();
		avatarLoader.release();
		items.clear();
	}
	
	public void setSelected(long code, boolean selected) {
		selectedMap.put(code, selected);
	}

	@Override
	protected void applyFilter(String key) {
		ArrayList<AwardFriend> oks = new ArrayList<AwardFriend>();
		// filteredItems is assigned only in buildItems, so that must run before this filter.
		for (int i = 0; i < filteredItems.size(); ++i) {
			AwardFriend friend = filteredItems.get(i);
			// Null names are dropped; matching is a case-sensitive substring test, e.g. key "an"
			// keeps "Dan" but not "ANNA".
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
		// Copies the rows rather than aliasing the list, so clearing filteredItems next leaves the
		// visible rows intact.
		items.clear();
		items.addAll(filteredItems);
		filteredItems.clear();
		
		notifyDataSetChanged();
	}
	
	/*
	 * 得到已经选签的条目id
	 */
	public long[] getSelectedIds() {
		ArrayList<Long> temp = new ArrayList<Long>();
		// Only true entries count, so rows deselected to false are skipped; the HashSet pass
		// leaves the order unspecified, so ids need not follow list order.
		for (long codekey : selectedMap.keySet()) {
			Boolean v = selectedMap.get(codekey);
			if (v != null && v.booleanValue()) {
				temp.add(codekey);
			}
		}
		
		HashSet<Long> h = new HashSet<Long>(temp);
		temp.clear();
		temp.addAll(h);
		
		int count = temp.size();
		long[] ids;
		if (count == 0) {
			ids = new long[0];
		} else {
			ids = new long[count];
			for (int i=0; i<count; i++) {
				ids[i] = temp.get(i);
			}
		}
		
		return ids;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Always 1, so needLetter in getView is false and letter bars are never shown for this
		// list.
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
		// Returns productCode, the same key used in selectedMap.
		return items.size() < position ? 0 : items.get(position).productCode;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		boolean needLetter = getItemViewType(position) == 0;
		
		View itemView;
		AwarderViewHolder holder;
		// A recycled row is reused unless its letterView presence disagrees with needLetter, in
		// which case a fresh row is inflated.
		if (view == null) {
			itemView = inflateItemView(parent);
			holder = createViewHolder(itemView, needLetter);
		} else {
			itemView = view;
			holder = (AwarderViewHolder) view.getTag();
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
		avatarLoader.loadSecondaryImage(holder.avatarView, friend.productCode);
		// Listeners are rebuilt on every bind so the captured position matches the row now drawn.
		holder.avatarView.setOnClickListener(new AvatarClickListener(this, position));
		itemView.setOnClickListener(new CheckClickListener(this, position, holder.checkView));
		return itemView;
	}
	
}
