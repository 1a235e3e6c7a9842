/*
 * Sectioned list adapter for picking friends: the fragment's letterItems supplies the sections,
 * each keyed by a letter's code point and holding FriendIndexItem rows. Selection lives in
 * checkedStates, keyed by friend code rather than row position, so a friend's selection does not
 * depend on where its row sits. setChecked, checkAll and uncheckAll call notifyDataSetChanged, but
 * clearCheckedStates does not, so its callers must refresh the list themselves.
 */
package com.cytanix.app.yuyou.list;

import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.FriendIndexItem;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class FriendSelectAdapter extends SectionedAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Maps a friend code to its checked flag. Unchecking stores false rather than removing the
	 * entry, so the map can hold false values.
	 */
	LongSparseArray<Boolean> checkedStates;
	final YuyouFriendBySelectFragment fragment;

	public FriendSelectAdapter(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		this.checkedStates = new LongSparseArray<Boolean>();
	}
	
	// list position of the section bar for the given letter, -1 if there is none
	int getSectionPosition(String letter) {
		int size = fragment.letterItems.size();
		// Each section takes one bar row plus its items. With A holding 3 friends and B holding 2,
		// A's bar is at 0 and B's bar is at 4.
		int position = 0;
		for (int i = 0; i < size; i++) {
			if (letter.equals(new String(Character.toChars(fragment.letterItems.keyAt(i))))) {
				return position;
			}
			position += fragment.letterItems.valueAt(i).size() + 1;
		}
		return -1;
	}
	
	long getCode(int groupPosition, int childPosition) {
		return fragment.letterItems.valueAt(groupPosition).get(childPosition).code;
	}
	
	void setChecked(long code, boolean checked) {
		checkedStates.put(code, checked);
		notifyDataSetChanged();
	}
	
	boolean isChecked(long code) {
		Boolean checked = checkedStates.get(code);
		// A code with no recorded entry counts as unchecked.
		return null != checked ? checked.booleanValue() : false;
	}
	
	/**
	 * Unlike uncheckAll, this does not notify the list, so rows keep their icons until the next
	 * refresh.
	 */
	void clearCheckedStates() {
		checkedStates.clear();
	}
	
	// null when no state has been recorded
	ArrayList<Long> getCheckedCodes() {
		int size = checkedStates.size();
		// A map that holds only false entries yields an empty list, not null.
		if (size <= 0) {
			return null;
		}
		ArrayList<Long> codes = new ArrayList<Long>();
		for (int i = 0; i < size; i++) {
			Boolean checked = checkedStates.valueAt(i);
			if (checked != null && checked) {
				codes.add(Long.valueOf(checkedStates.keyAt(i)));
			}
		}
		return codes;
	}
	
	// checks every item and returns the codes that were not checked before
	ArrayList<Long> checkAll() {
		ArrayList<Long> codes = new ArrayList<Long>();
		int size = fragment.letterItems.size();
		for (int i = 0; i < size; i++) {
			// Items that are already checked are skipped, so the result holds only newly checked
			// codes; a second call in a row returns an empty list.
			for (FriendIndexItem item : fragment.letterItems.valueAt(i)) {
				if (!isChecked(item.code)) {
					checkedStates.put(item.code, true);
					codes.add(Long.valueOf(item.code));
				}
			}
		}
		notifyDataSetChanged();
		return codes;
	}
	
	void uncheckAll() {
		checkedStates.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getSectionCount() {
		return fragment.letterItems.size();
	}

	@Override
	public int getItemCount(int groupPosition) {
		return fragment.letterItems.valueAt(groupPosition).size();
	}

	@Override
	public Object getItem(int groupPosition, int childPosition) {
		return getFriendItem(groupPosition, childPosition);
	}

	private FriendIndexItem getFriendItem(int groupPosition, int childPosition) {
		return fragment.letterItems.valueAt(groupPosition).get(childPosition);
	}

	@Override
	public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		
		// A row is inflated only when no recycled view is offered. The holder stored in its tag
		// spares later findViewById lookups.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.yuqun_item_select, parent, false);
			
			viewHolder = new ItemViewHolder(this);
			viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.nameView.setCompoundDrawablePadding(2);
			viewHolder.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		
		// reset
		viewHolder.selectView.setImageResource(R.drawable.btn_check_off);
		// A recycled row may still show the previous friend's label or check icon, so both are
		// cleared before this item's data is applied.
		viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		// data
		FriendIndexItem item = getFriendItem(groupPosition, childPosition);
		viewHolder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.6F));
		fragment.viewLoader.loadSecondaryImageOptional(viewHolder.headView, item.code, item.marked);
		
		// set right label
		if (item.extraInfo != 0) {
			// An extraInfo of 0 means no label. Any other value is looked up as a cached drawable
			// and shown to the right of the name.
			viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.viewLoader.getCachedDrawable(item.extraInfo), null);
		}
				
		if (isChecked(item.code)) {
			viewHolder.selectView.setImageResource(R.drawable.wc_cb_on);
		}
		
		return convertView;
	}
	
	@Override
	public View getSectionView(int groupPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		}
		
		TextView textView = (TextView) convertView.findViewById(R.id.tv_letterbar);
		// Section keys are code points, so toChars returns two chars for a letter outside the
		// basic plane.
		char[] chars = Character.toChars(fragment.letterItems.keyAt(groupPosition));
		textView.setText(chars, 0, chars.length);
		return convertView;
	}
}
