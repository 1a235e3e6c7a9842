/*
 * Adapter for a searchable, multi-select list of members that keeps each member's checked state
 * across searches. buildItems fills allItems from a WorkerBookLoader, applyFilter narrows that
 * same list in place by name, and onFilterDone moves what remains into displayItems, empties
 * allItems and redraws, so applyFilter needs buildItems to have run first. Rows read only
 * displayItems, and every row's id is its member code, which is also the key into checkedStates.
 * The constructor creates the fragment's avatar loader and hooks two listeners to it, one that
 * asks for a data refresh and one that redraws rows; clearCache later releases that same loader.
 */
package com.cytanix.app.nfacework.select;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.data.WorkerBookLoader;
import com.cytanix.app.yuyou.data.WorkerItem;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class WorkerSelectMulAdapter extends SearchBaseAdapter {

	private WorkerBookLoader dataSource;
	private ArrayList<WorkerItem> allItems;
	ArrayList<WorkerItem> displayItems; // 包含搜索关键字的item，如果没有关键字则为全部列表

	private Drawable defaultHead;
	private float nameTextSize;

	final WorkerSeleltMulFragment fragment2;
	/**
	 * Keyed by member code; unchecking stores false rather than removing the entry, and clearCache
	 * does not empty this map, so selections survive reloads and searches.
	 */
	HashMap<Long, Boolean> checkedStates; // 选中项
	SelectionListener callback;

	public WorkerSelectMulAdapter(WorkerSeleltMulFragment fragment2, SelectionListener callback) {
		super(fragment2);
		this.fragment2 = fragment2;
		this.callback = callback;

		this.checkedStates = new HashMap<Long, Boolean>();
		this.displayItems = new ArrayList<WorkerItem>();
		this.dataSource = new WorkerBookLoader(fragment2.activity.application, fragment2.filterClause);

		// The loader is stored on the fragment, not in this adapter; clearCache and getView reach
		// it through fragment2.
		fragment2.avatarLoader = new YuyouViewLoader(fragment2.activity.application, new AdapterRefreshListener2(this, fragment2));
		fragment2.avatarLoader.listenThumbHead(new DataChangeListener(this, fragment2));

		Resources resources = fragment2.activity.getResources();
		defaultHead = resources.getDrawable(R.drawable.ic_head_default);
		// Names are drawn at 96% of the chat content text size.
		nameTextSize = resources.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.select_item_select_multi, parent, false);
	}

	private ItemViewHolder createHolder(View itemView, boolean hasLetterView) {
		ItemViewHolder holder = new ItemViewHolder(this);
		holder.headView = (ImageView) itemView.findViewById(R.id.iv_head);
		holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
		holder.checkView = (ImageView) itemView.findViewById(R.id.iv_select);
		if (hasLetterView) {
			holder.letterView = (TextView) itemView.findViewById(R.id.tv_letterbar);
			holder.letterView.setVisibility(View.VISIBLE);
		}
		itemView.setTag(holder);
		return holder;
	}

	@Override
	protected final void clearCache() {
		super.clearCache();
		dataSource.clear();
		fragment2.avatarLoader.release();
		displayItems.clear();
	}

	public final void setItemChecked(long itemId, boolean isChecked) {
		checkedStates.put(itemId, isChecked);
	}

	@Override
	protected final void applyFilter(String key) {
		// Matching is a case-sensitive substring test; for example, with names "abc", "xbcy" and
		// "xyz", the key "bc" keeps the first two. An empty key keeps every member whose name is
		// not null.
		ArrayList<WorkerItem> mFilterList = new ArrayList<WorkerItem>();
		for (int i = 0; i < allItems.size(); i++) {
			WorkerItem item = allItems.get(i);
			// 名字可能为null
			if (item.productName != null && item.productName.contains(key)) {
				mFilterList.add(item);
			}
		}
		// The result replaces allItems in place, so the unfiltered list is gone until buildItems
		// loads it again.
		allItems.clear();
		allItems.addAll(mFilterList);
		mFilterList.clear();
	}

	@Override
	protected final int indexOfKeyword(String key) {
		int position = -1;
		for (int i = 0; i < displayItems.size(); i++) {
			WorkerItem item = displayItems.get(i);
			// Returns the first display position whose indexLetter equals the key exactly, or -1
			// if none does.
			if (key.equals(item.indexLetter)) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	protected final void buildItems() {
		// Replaces the list reference with a fresh load instead of clearing the old list.
		allItems = dataSource.load();
	}

	@Override
	protected final void onFilterDone() {
		displayItems.clear();
		displayItems.addAll(allItems);
		// allItems is emptied after the copy, so only displayItems holds rows once filtering
		// finishes.
		allItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Collects only the ids whose stored state is true, including members hidden by the current
	 * search; the array follows HashSet iteration order and is not sorted, and it is empty when
	 * nothing is checked.
	 */
	public final long[] getCheckedIds() {
		ArrayList<Long> checkedIds = new ArrayList<Long>();
		Set<Long> tempKeys = checkedStates.keySet();
		Iterator<Long> it = tempKeys.iterator();
		while (it.hasNext()) {
			long tempKey = it.next();
			Boolean ischecked = checkedStates.get(tempKey);
			if (ischecked != null && ischecked) {
				checkedIds.add(tempKey);
			}
		}
		HashSet<Long> h = new HashSet<Long>(checkedIds);
		checkedIds.clear();
		checkedIds.addAll(h); //除去重复项
		long[] results;
		int length = checkedIds.size();
		if (length == 0) {
			results = new long[0];
		} else {
			results = new long[length];
			for (int i = 0; i < length; i++) {
				results[i] = checkedIds.get(i).longValue();
			}
		}
		return results;
	}

	@Override
	public final int getCount() {
		return displayItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// Rows are read straight from displayItems, so this returns null for every position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the member's menberCode, which ItemCheckClickListener and getView use to
		// look up checkedStates.
		return displayItems.size() < position ? 0 : displayItems.get(position).menberCode;
	}

	@Override
	public final int getViewTypeCount() {
		// Type 0 rows carry a visible letter bar and type 1 rows do not; the two types must not
		// share recycled views.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		if (keyword == null || keyword.length() == 0) {// 没有搜索条件时才需要显示UI
			// While a search keyword is set, every row is type 1, so letter bars appear only in
			// the unfiltered list.
			return displayItems.get(position).showIndex ? 0 : 1;
		} else {
			return 1;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		int type = getItemViewType(position);
		boolean hasLetterView = type == 0;
		ItemViewHolder holder;
		if (itemView == null) {
			itemView = inflateItemView(parent);
			holder = createHolder(itemView, hasLetterView);
		} else {
			holder = (ItemViewHolder) itemView.getTag();
			// A recycled view is reused only if its holder's letterView presence matches the
			// needed type; otherwise a new row is inflated, because createHolder never hides a
			// letter bar it has already shown.
			if (hasLetterView) {
				if (holder.letterView == null) {
					itemView = inflateItemView(parent);
					holder = createHolder(itemView, true);
				}
			} else {
				if (holder.letterView != null) {
					itemView = inflateItemView(parent);
					holder = createHolder(itemView, false);
				}
			}
		}

		WorkerItem item = displayItems.get(position);
		if (holder.letterView != null) {
			holder.letterView.setText(item.indexLetter);
		}

		int checkResource;
		Boolean checked = checkedStates.get(getItemId(position));
		if (checked != null && checked) {
			checkResource = R.drawable.wc_cb_on;
		} else {
			checkResource = R.drawable.btn_check_off;
		}
		holder.checkView.setImageResource(checkResource);

		// 先显示默认头像
		holder.headView.setImageDrawable(defaultHead);
		itemView.setBackgroundResource(item.background);
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.productName, 0.8f, nameTextSize, true);
		fragment2.avatarLoader.loadSecondaryImageOptional(holder.headView, item.menberCode, item.enabled);

		ImageView checkView = holder.checkView;
		// A new listener is attached on every bind, so it always holds this binding's position and
		// check view.
		itemView.setOnClickListener(new ItemCheckClickListener(this, position, checkView));

		return itemView;
	}

}
