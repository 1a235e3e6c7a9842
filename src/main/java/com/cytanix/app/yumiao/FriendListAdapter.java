/*
 * Backs the sectioned, checkable friend list. A ContactList loads entries matching the given query
 * and groups them by letter. When loading completes, the ContactList calls AdapterRefreshCallback,
 * which redraws the list. Check state is kept by entry name in checkedMap. CheckClickListener
 * changes it and reports the count to the activity.
 */
package com.cytanix.app.yumiao;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.ContactList;
import com.cytanix.app.yuyou.roster.EntryKey;
import com.cytanix.util.yuyou.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class FriendListAdapter extends SectionedAdapter {

	final YumiaoCmActivity activity;
	private LayoutInflater inflater;

	/**
	 * Keyed by entry name; holds false for entries that were unchecked, so isChecked treats a
	 * missing key and false the same.
	 */
	HashMap<String, Boolean> checkedMap;
	private SparseArray<ArrayList<EntryKey>> sections;
	ContactList loader;
	private View.OnClickListener clickListener = new CheckClickListener(this);

	public FriendListAdapter(YumiaoCmActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		checkedMap = new HashMap<String, Boolean>();
		loader = new ContactList(activity.application,
				"bFriend=1 or bFriend=-2", new AdapterRefreshCallback(this, activity));
		// Fetched once here; each later call reads this same object, so the adapter sees new data
		// only if the loader updates it in place.
		sections = loader.getVisibleGroups();
	}

	void reload() {
		loader.reload();
	}

	void filter(String keyword) {
		loader.setFilter(keyword);
	}

	void reset() {
		loader.reset();
	}

	boolean isChecked(String selection) {
		Boolean state = checkedMap.get(selection);
		return state != null && state.booleanValue();
	}

	/**
	 * sec is an index into the SparseArray, not a letter key.
	 */
	private EntryKey getEntry(int sec, int pos) {
		return sections.valueAt(sec).get(pos);
	}

	@Override
	public final int getSectionCount() {
		return sections.size();
	}

	@Override
	public final int getItemCount(int section) {
		return sections.valueAt(section).size();
	}

	/**
	 * Returns the flat list position of a letter's header, counting one header row plus the items
	 * for each earlier section; with A holding 3 items and B holding 2, "B" gives 0+3+1 = 4. An
	 * absent letter gives -1.
	 */
	public final int positionOfLetter(String letter) {
		int position = 0;
		int key;
		int count = sections.size();
		ArrayList<EntryKey> value;
		for (int i = 0; i < count; i++) {
			key = sections.keyAt(i);
			// Section keys are code points, so they are turned back into a string before
			// comparing.
			if (letter.equals(new String(Character.toChars(key)))) {
				return position;
			}
			value = sections.valueAt(i);
			position += value.size() + 1;
		}
		return -1;
	}

	@Override
	public final View getItemView(int sec, int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.yumiao_item_cm, parent, false);
			holder.itemView = convertView.findViewById(R.id.rlyt_item);
			// The whole row and the checkbox share one listener, so a tap on either toggles the
			// same entry.
			holder.itemView.setOnClickListener(clickListener);
			
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
			holder.checkBox.setOnClickListener(clickListener);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.divider = convertView.findViewById(R.id.v_diver);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		boolean isLastSection = pos == sections.valueAt(sec).size() - 1;
		
		// the last row of a section has no divider, except in the last section
		boolean isHide = isLastSection && sec != sections.size() - 1;
		
		if(isHide){
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		// Reset before the real state is applied because convertView may be a recycled row from
		// another entry.
		holder.checkBox.setChecked(false);
		
		EntryKey entry = getEntry(sec, pos);
		// The tags are rebound on every call since recycled views move between entries;
		// CheckClickListener reads them.
		holder.itemView.setTag(entry.name);
		holder.checkBox.setTag(entry.name);
		
		holder.nameView.setText(entry.label);
		if (isChecked(entry.name)) {
			holder.checkBox.setChecked(true);
		}
		
		return convertView;
	}


	@Override
	public final View getSectionView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
		}
		// Converts the section's code point key into chars so letters outside the BMP still
		// display.
		final int key = sections.keyAt(position);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_letterbar);
		char[] chars = Character.toChars(key);
		tv.setText(chars, 0, chars.length);
		return convertView;
	}

	@Override
	public final Object getItem(int sec, int pos) {
		return getEntry(sec, pos);
	}
}
