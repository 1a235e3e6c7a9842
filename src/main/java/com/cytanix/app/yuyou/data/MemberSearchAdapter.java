/*
 * Backs a searchable list of room members. buildItems fills allMembers from a RoomMemberSelector,
 * applyFilter narrows that list in place to names containing the keyword, and onFilterDone moves
 * the result into shownMembers, which every list query reads. Head images come from a
 * YuyouViewLoader whose two listeners either redraw the list or request a refresh. Rows have two
 * view types, a plain row and one with a visible letter bar, and getView replaces recycled views
 * of the wrong type.
 */
package com.cytanix.app.yuyou.data;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.MemberItem;
import com.cytanix.util.yuyou.select.RoomMemberSelector;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;

final class MemberSearchAdapter extends SearchBaseAdapter {
	
	/**
	 * Kept to reach the activity's application when the name text is built in getView.
	 */
	final SearchMemberFragment fragment5;
	
	private RoomMemberSelector dataSource;
	private YuyouViewLoader imageLoader;
	private ArrayList<MemberItem> shownMembers;
	/**
	 * Staging list shared by buildItems, applyFilter and onFilterDone; it is emptied once its
	 * content has been copied into shownMembers.
	 */
	private ArrayList<MemberItem> allMembers;
	
	/** 名字大小 */
	private float textSize;
	
	public MemberSearchAdapter(SearchMemberFragment fragment) {
		super(fragment);
		this.fragment5 = fragment;
		this.shownMembers = new ArrayList<MemberItem>();
		this.dataSource = new RoomMemberSelector(fragment.activity.application, loader, fragment.roomCode, fragment.searchKey);
		this.imageLoader = new YuyouViewLoader(fragment.activity.application, new MemberRefreshListener(this, fragment));
		this.imageLoader.listenThumbHead(new MemberChangeListener(this, fragment));
		
		Resources resource = fragment.activity.getResources();
		// Names are drawn at 96% of the chat content text size; createHolder applies the value in
		// pixels.
		this.textSize = resource.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}
	
	private View inflateItem(ViewGroup parent) {
		return inflater.inflate(R.layout.yuyou_item_list, parent, false);
	}
	
	/**
	 * Only title rows look up and show the letter bar, so letterText stays null on plain rows, and
	 * getView relies on that to tell a recycled view's type.
	 */
	private MemberViewHolder createHolder(View view, boolean isTitle) {
		MemberViewHolder holder = new MemberViewHolder(this);
		holder.headImage = (ImageView)view.findViewById(R.id.iv_head);
		holder.nameText = (TextView)view.findViewById(R.id.tv_name);
		holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (isTitle) {
			holder.letterText = (TextView)view.findViewById(R.id.tv_letterbar);
			holder.letterText.setVisibility(View.VISIBLE);
		}
		view.setTag(holder);
		return holder;
	}
	
	@Override
	protected void clearCache() {
		super.clearCache();
		dataSource.clear();
		// Releasing the image loader here drops its state along with the member data.
		imageLoader.release();
		shownMembers.clear();
	}
	
	@Override
	protected void applyFilter(String key) {
		ArrayList<MemberItem> filterResult = new ArrayList<MemberItem>();
		for (int i = 0; i < allMembers.size(); i++) {
			MemberItem memberItem = allMembers.get(i);
			if (memberItem.productName != null) {
				if (memberItem.productName.contains(key)) {
					filterResult.add(memberItem);
				}
			}
		}
		allMembers.clear();
		allMembers.addAll(filterResult);
		filterResult.clear();
	}
	
	@Override
	protected int indexOfKeyword(String key) {
		for (int i = 0; i < shownMembers.size(); i++) {
			String letter = shownMembers.get(i).letter;
			if (key.equals(letter)) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	protected void buildItems() {
		// Replaces allMembers with the selector's result instead of appending to it.
		allMembers = dataSource.loadMembers();
	}
	
	@Override
	protected void onFilterDone() {
		shownMembers.clear();
		shownMembers.addAll(allMembers);
		allMembers.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return shownMembers.size();
	}

	@Override
	public Object getItem(int position) {
		return shownMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return shownMembers.get(position).productCode;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0, a title row with a letter bar, applies only to header items while no keyword is
		// active; during a search every row is type 1, so no letter bars appear.
		return (keyword == null || keyword.length() == 0) && shownMembers.get(position).header ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean showTitle = getItemViewType(position) == 0;
		MemberViewHolder holder;
		// A recycled view is reused only when its holder matches the wanted type; otherwise a
		// fresh view is inflated, because createHolder fixes the letter bar visibility once per
		// view.
		if (convertView == null) {
			convertView = inflateItem(parent);
			holder = createHolder(convertView, showTitle);
		} else {
			holder = (MemberViewHolder)convertView.getTag();
			if (showTitle) {
				if (holder.letterText == null) {
					convertView = inflateItem(parent);
					holder = createHolder(convertView, true);
				}
			} else if (holder.letterText != null) {
				convertView = inflateItem(parent);
				holder = createHolder(convertView, false);
			}
		}
		
		MemberItem item = shownMembers.get(position);
		if (holder.letterText != null) {
			holder.letterText.setText(item.letter);
		}
		
		// Rows alternate backgrounds by position: even positions use yuxin_item2 and odd positions
		// use yuxin_item1.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		}
		holder.nameText.setText(StringHelper.buildSpannable(fragment5.activity.application, item.productName, 0.6f));
		// The item's enabled flag is passed along to the image loader.
		this.imageLoader.loadSecondaryImageOptional(holder.headImage, item.productCode, item.enabled);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values that getItemViewType returns.
		return 2;
	}
	
}
