/*
 * Search adapter over worker entries: buildItems loads entries from a WorkerBookLoader into
 * pendingItems, applyFilter narrows that list in place to names containing the keyword, and
 * onFilterDone moves the result into visibleItems and refreshes the list. pendingItems is null
 * until buildItems runs, so the other two depend on it running first. Rows use the yuyou_item_list
 * layout in two view types, with a letter bar only when no keyword is set and the entry has
 * showIndex. Head icons start as a default drawable and are then loaded through YuyouViewLoader by
 * member code.
 */
package com.cytanix.app.yuyou.data;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;

final class SearchResultAdapter extends SearchBaseAdapter {

	final SearchWorkerFragment fragment;
    
	/**
	 * Holds the list returned by dataSource.load(); filtered in place, then emptied by
	 * onFilterDone after its items are copied out.
	 */
	private ArrayList<WorkerItem> pendingItems;
	/**
	 * Backs getCount, getView and indexOfKeyword; its contents change only in onFilterDone and
	 * clearCache.
	 */
	private ArrayList<WorkerItem> visibleItems = new ArrayList<WorkerItem>();

	private WorkerBookLoader dataSource;
	private YuyouViewLoader imageLoader;
	private Drawable defaultHead;
	private float nameTextSize;
	
	public SearchResultAdapter(SearchWorkerFragment fragment) {
		super(fragment);
		this.fragment = fragment;
		dataSource = new WorkerBookLoader(fragment.activity.application, fragment.searchKey);
		imageLoader = new YuyouViewLoader(fragment.activity.application, new WorkerRefreshCallback(this, fragment));
		imageLoader.listenThumbHead(new WorkerDataChangedCallback(this, fragment));

		Resources res = fragment.activity.getResources();
		defaultHead = res.getDrawable(R.drawable.ic_head_default);
		// Name text is drawn at 96% of the chat content text size.
		nameTextSize = res.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	/**
	 * Stores the holder as the view's tag; the letter bar is looked up and made visible only when
	 * showLetter is true, so a null subtitle marks a row built without it.
	 */
	private WorkerViewHolder createHolder(View view, boolean showLetter) {
		WorkerViewHolder holder = new WorkerViewHolder(this);
		holder.icon = (ImageView) view.findViewById(R.id.iv_head);
		holder.title = (TextView) view.findViewById(R.id.tv_name);
		if (showLetter) {
			holder.subtitle = (TextView) view.findViewById(R.id.tv_letterbar);
			holder.subtitle.setVisibility(View.VISIBLE);
		}
		view.setTag(holder);
		return holder;
	}
	
	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.yuyou_item_list, parent, false);
	}
	
	@Override
	protected final void clearCache() {
		super.clearCache();
		dataSource.clear();
		imageLoader.release();
		visibleItems.clear();
	}

	@Override
	protected final void applyFilter(String key) {
		
		// Case-sensitive substring match with null names dropped; for example key "an" keeps
		// "Wang" but not "WANG".
		ArrayList<WorkerItem> results = new ArrayList<WorkerItem>();
		
		for (int index = 0; index < pendingItems.size(); index ++) {
			WorkerItem item = pendingItems.get(index);
			if (item.productName != null && item.productName.contains(key))
				results.add(item);
		}
		
		// The list is refilled rather than reassigned, so the object loaded by buildItems ends up
		// holding only the matches.
		pendingItems.clear();
		
		pendingItems.addAll(results);
		results.clear();
	}

	@Override
	protected final int indexOfKeyword(String key) {
		// Returns the first visible position whose indexLetter equals key, or -1 when none does.
		for (int index = 0; index < visibleItems.size(); index ++) {
			String indexLetter = visibleItems.get(index).indexLetter;
			if (key.equals(indexLetter)) {
				return index;
			}
		}
		return -1;
	}

	@Override
	protected final void buildItems() {
		pendingItems = dataSource.load();
	}

	@Override
	protected final void onFilterDone() {
		
		visibleItems.clear();
		visibleItems.addAll(pendingItems);
		pendingItems.clear();
		
		notifyDataSetChanged();
	}

	@Override
    public final int getCount() {
		return visibleItems.size();
	}
	
	@Override
    public final Object getItem(int pos) {
		return visibleItems.size() < pos ? "" : visibleItems.get(pos).productName;
	}

	@Override
    public final long getItemId(int pos) {
		return visibleItems.size() < pos ? 0 : visibleItems.get(pos).menberCode;
	}
	
	@Override 
    public final int getViewTypeCount() {
		return 2;
	}

	@Override 
    public final int getItemViewType(int pos) {
		// Type 0 (row with letter bar) only when no keyword is active and the item has showIndex;
		// any active search gives type 1 for every row.
		return keyword == null || keyword.length() == 0 ? (visibleItems.get(pos).showIndex ? 0 : 1) : 1;
	}
	
	@Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
		
		boolean hasLetter = getItemViewType(pos) == 0;
		WorkerViewHolder holder;
		
		if (convertView == null) {
			convertView = inflateItemView(parent);
			holder = createHolder(convertView, hasLetter);
		} else {
			holder = (WorkerViewHolder) convertView.getTag();
			// A recycled row whose letter-bar presence doesn't match the needed type is dropped
			// and a fresh one inflated, since createHolder only sets up the bar at creation.
			if (hasLetter) {
				if (holder.subtitle == null) {
					convertView = inflateItemView(parent);
					holder = createHolder(convertView, true);
				}
			} else {
				if (holder.subtitle != null) {
					convertView = inflateItemView(parent);
					holder = createHolder(convertView, false);
				}
			}
		}
		
		WorkerItem item = visibleItems.get(pos);

		if (holder.subtitle != null) {
			holder.subtitle.setText(item.indexLetter);
		}

		// Reset to the default head first so a recycled row doesn't keep the previous entry's
		// image while the loader works.
		holder.icon.setImageDrawable(defaultHead);
		
		convertView.setBackgroundResource(item.background);	

		ExpressionSpanHelper.setExpressionText(holder.title, item.productName, 0.8f, nameTextSize, true);

		// The loader fills the icon for this member code, replacing the default set above.
		imageLoader.loadSecondaryImage(holder.icon, item.menberCode);
		
		return convertView;
	}

}
